#!/usr/bin/env python3
"""Stand-in for the app's REST backend, for local runs and tests. It is NOT the real backend.

It serves every path named by the Retrofit interfaces in src/main/java/api/*.kt with the JSON
shapes the app's data classes parse, keeps real state while it runs (accounts, tokens, bikes,
devices, rides with their FIT files, IoT positions, notices, settings) and optionally saves it in
--data DIR. Emailed codes are printed to stdout (and kept in GET /stub/outbox) instead of sent.
Python 3.11 standard library only. Start: python3 stubs/backend/backend.py --port 8089
"""
import argparse, base64, datetime as dt, email.parser, hashlib, hmac, json, math, os, re
import secrets, struct, sys, threading, time, urllib.parse, zoneinfo
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# ---------------------------------------------------------------- errors (app's ApiError shape)
# Body: {"message": str, "errors": [{"code": str, "field": str, "description": str}]}.
# 401 carries E0002 (the code the app treats as "signed out"); 422 is a field validation error
# whose "field" names the request field. The E-code meanings below are this stand-in's choice.
CODES = {"E0001": "invalid request", "E0002": "unauthenticated", "E0101": "email already registered",
         "E0102": "wrong email or password", "E0103": "verification code invalid or expired",
         "E0104": "account not found", "E0201": "bike not found", "E0202": "device code not valid",
         "E0203": "device already bound to a bike", "E0301": "cycling record not found",
         "E0302": "not a FIT activity file", "E0303": "file not found", "E0304": "auto-record not found",
         "E0401": "unknown equipment", "E0402": "firmware not available",
         "E0601": "MQTT connection info not available", "E9001": "no such path",
         "E9002": "method not allowed", "E9003": "IoT device did not respond", "E9999": "internal error"}

class ApiErr(Exception):
    def __init__(self, status, code, desc=None, field=""):
        super().__init__(desc or CODES.get(code, code))
        self.status, self.code, self.desc, self.field = status, code, desc or CODES.get(code, code), field

    def body(self):
        msg = "The given data was invalid." if self.status == 422 else self.desc
        return {"message": msg, "errors": [{"code": self.code, "field": self.field, "description": self.desc}]}

class Invalid(ApiErr):
    """422 with one entry per bad field."""

    def __init__(self, problems):
        super().__init__(422, "E0001", problems[0][1], problems[0][0])
        self.problems = problems

    def body(self):
        return {"message": "The given data was invalid.",
                "errors": [{"code": "E0001", "field": f, "description": d} for f, d in self.problems]}

def bad(code, desc=None, status=400):
    raise ApiErr(status, code, desc)

def notfound(code, desc=None):
    raise ApiErr(404, code, desc)

class Raw:
    def __init__(self, data, ctype="application/octet-stream", status=200, headers=None):
        self.data, self.ctype, self.status, self.headers = data, ctype, status, headers or {}

# ---------------------------------------------------------------- options and state
OPT = None
LOCK = threading.RLock()
S = {}            # all JSON-serialisable state
FILES = {}        # file key -> bytes (uploaded FIT files, pictures)
EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
FIT_EPOCH = 631065600
CODE_TTL = 600
TRIP_GAP = 600

def now():
    return int(time.time())

def seed():
    """Small reference data the app needs to be usable."""
    uuid = lambda short: "0000%s-0000-1000-8000-00805f9b34fb" % short
    return {
        "seq": {"user": 0, "bike": 0, "record": 0, "notice": 0},
        "secret": secrets.token_hex(16),
        "users": {}, "tokens": {}, "bikes": {}, "records": {}, "points": {}, "deleted_auto": {},
        "notices": [], "files": {}, "outbox": [], "pending": {"register": {}, "reset": {}},
        "countries": [{"code": c, "en": e, "zh_TW": z} for c, e, z in [
            ("TW", "Taiwan", "台灣"), ("JP", "Japan", "日本"), ("US", "United States", "美國"),
            ("DE", "Germany", "德國"), ("NL", "Netherlands", "荷蘭"), ("FR", "France", "法國"),
            ("GB", "United Kingdom", "英國"), ("IT", "Italy", "義大利")]],
        # DeviceConfig rows; type: 1 = dashboard/HMI, 2 = IoT module, 3 = lock
        "vendors": [
            {"vendor_id": "V001", "service_uuid": uuid("fff0"), "notify_uuid": uuid("fff1"),
             "write_uuid": uuid("fff2"), "type": 1},
            {"vendor_id": "V002", "service_uuid": uuid("ffe0"), "notify_uuid": uuid("ffe1"),
             "write_uuid": uuid("ffe2"), "type": 2},
            {"vendor_id": "V003", "service_uuid": uuid("ffd0"), "notify_uuid": uuid("ffd1"),
             "write_uuid": uuid("ffd2"), "type": 3}],
        # EquipmentType rows: a scanned/bound serial's first four characters give its kind
        "equipment": [{"type": 1, "code": "HM01", "vendor": "V001"},
                      {"type": 2, "code": "IT01", "vendor": "V002"},
                      {"type": 3, "code": "LK01", "vendor": "V003"}],
        # firmware table: kind (equipment type) + module -> latest version; bytes made from code
        "firmware": [{"kind": 1, "module": "MCU", "version": "1.2.0", "filename": "hmi_v1.2.0.bin",
                      "changelog": "Dashboard firmware 1.2.0", "size": 8192},
                     {"kind": 2, "module": "MCU", "version": "26.02.01", "filename": "iot_v26.02.01.bin",
                      "changelog": "IoT module firmware 26.02.01", "size": 16384}],
    }

def firmware_bytes(fw):
    out, block = bytearray(b"FWSTUB:" + fw["filename"].encode() + b":" + fw["version"].encode() + b"\n"), b""
    while len(out) < fw["size"]:
        block = hashlib.sha256(block + fw["filename"].encode()).digest()
        out += block
    return bytes(out[:fw["size"]])

def load_state():
    global S
    S = seed()
    if not OPT.data:
        return
    os.makedirs(os.path.join(OPT.data, "files"), exist_ok=True)
    path = os.path.join(OPT.data, "state.json")
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            S = json.load(f)
        for key in S["files"]:
            fp = os.path.join(OPT.data, "files", key)
            if os.path.exists(fp):
                with open(fp, "rb") as f:
                    FILES[key] = f.read()
        log("loaded state from %s (%d users, %d bikes, %d records)"
            % (path, len(S["users"]), len(S["bikes"]), len(S["records"])))

def save_state():
    if not OPT.data:
        return
    path = os.path.join(OPT.data, "state.json")
    with open(path + ".tmp", "w", encoding="utf-8") as f:
        json.dump(S, f, ensure_ascii=False)
    os.replace(path + ".tmp", path)

def put_file(data, ctype, owner, ext):
    key = secrets.token_urlsafe(18) + ext
    FILES[key] = data
    S["files"][key] = {"ctype": ctype, "owner": owner, "size": len(data), "at": now()}
    if OPT.data:
        with open(os.path.join(OPT.data, "files", key), "wb") as f:
            f.write(data)
    return key

def drop_file(key):
    if key and key in S["files"]:
        S["files"].pop(key)
        FILES.pop(key, None)
        if OPT.data:
            try:
                os.remove(os.path.join(OPT.data, "files", key))
            except OSError:
                pass

def next_id(kind):
    S["seq"][kind] += 1
    return S["seq"][kind]

def log(msg):
    print("[backend %s] %s" % (time.strftime("%H:%M:%S"), msg), flush=True)

def send_mail(to, subject, code):
    S["outbox"].append({"to": to, "subject": subject, "code": code, "at": now()})
    del S["outbox"][:-50]
    log("MAIL to=%s subject=%r code=%s" % (to, subject, code))

# ---------------------------------------------------------------- request context and validation
class Ctx:
    def __init__(self, method, path, query, headers, body, base):
        self.method, self.path, self.query, self.headers, self.body, self.base = method, path, query, headers, body, base
        self.form, self.json, self.files, self.user, self.token = {}, None, {}, None, None

    def field(self, name, required=True, default=None):
        v = self.form.get(name)
        if v is None and isinstance(self.json, dict) and name in self.json:
            v = self.json[name]
        if v is None or (isinstance(v, str) and v.strip() == ""):
            if required:
                raise Invalid([(name, "The %s field is required." % name)])
            return default
        return v.strip() if isinstance(v, str) else v

def parse_body(ctx):
    ctype = ctx.headers.get("Content-Type", "")
    if not ctx.body:
        return
    if ctype.startswith("application/x-www-form-urlencoded"):
        ctx.form = {k: v[-1] for k, v in urllib.parse.parse_qs(ctx.body.decode("utf-8"), keep_blank_values=True).items()}
    elif ctype.startswith("application/json"):
        try:
            ctx.json = json.loads(ctx.body.decode("utf-8"))
        except ValueError:
            bad("E0001", "body is not valid JSON")
    elif ctype.startswith("multipart/"):
        m = re.search(r'boundary="?([^";]+)"?', ctype)
        if not m:
            bad("E0001", "multipart body without boundary")
        for name, filename, pctype, data in split_multipart(ctx.body, m.group(1).encode()):
            if filename is None:
                ctx.form[name] = data.decode("utf-8", "replace")
            else:
                ctx.files[name] = (filename, pctype, data)

def split_multipart(body, boundary):
    """Exact byte split of a multipart/form-data body; part headers are read with email."""
    chunks = (b"\r\n" + body).split(b"\r\n--" + boundary)
    for chunk in chunks[1:]:
        if chunk.startswith(b"--"):
            break
        chunk = chunk.split(b"\r\n", 1)[1] if b"\r\n" in chunk else b""
        head, _, data = chunk.partition(b"\r\n\r\n")
        hdr = email.parser.BytesHeaderParser().parsebytes(head + b"\r\n\r\n")
        name = hdr.get_param("name", header="content-disposition")
        if name:
            yield name, hdr.get_filename(), hdr.get_content_type(), data

def as_float(ctx, name, lo=None, hi=None, required=True):
    v = ctx.field(name, required)
    if v is None:
        return None
    try:
        f = float(v)
        if math.isnan(f) or (lo is not None and f < lo) or (hi is not None and f > hi):
            raise ValueError
        return f
    except (TypeError, ValueError):
        rng = " between %s and %s" % (lo, hi) if lo is not None else ""
        raise Invalid([(name, "The %s field must be a number%s." % (name, rng))])

def as_int(ctx, name, required=True, lo=None, hi=None):
    f = as_float(ctx, name, lo, hi, required)
    return None if f is None else int(f)

def as_bool(ctx, name, required=True):
    v = ctx.field(name, required)
    if v is None or isinstance(v, bool):
        return v
    if str(v).lower() in ("1", "true", "on", "yes"):
        return True
    if str(v).lower() in ("0", "false", "off", "no"):
        return False
    raise Invalid([(name, "The %s field must be true or false." % name)])

def check_email(v):
    if not EMAIL_RE.match(v or "") or len(v) > 120:
        raise Invalid([("email", "The email must be a valid email address.")])
    return v.lower()

def check_password(v, field="password"):
    if len(v) < 8:
        raise Invalid([(field, "The password must be at least 8 characters.")])
    return v

def hash_pw(pw, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.pbkdf2_hmac("sha256", pw.encode(), salt.encode(), 20000).hex()

def pw_ok(pw, stored):
    return bool(stored) and hmac.compare_digest(hash_pw(pw, stored.split("$")[0]), stored)

# ---------------------------------------------------------------- JSON shapes
def file_url(ctx, key):
    return "%s/files/%s" % (ctx.base, key) if key else ""

def user_json(ctx, u):
    i = u["info"]
    return {"id": u["id"], "nickname": u["nickname"], "email": u["email"],
            "info": {"gender": i["gender"], "height": i["height"], "weight": i["weight"],
                     "data_unit": i["data_unit"], "country": i["country"], "birthday": i["birthday"],
                     "contact_email": i["contact_email"] or (u["email"] or ""), "phone": i["phone"],
                     "address": i["address"], "picture": file_url(ctx, i["picture"]),
                     "cover_picture": file_url(ctx, i["cover"])}}

def user_bikes(u):
    return sorted((b for b in S["bikes"].values() if b["user_id"] == u["id"]), key=lambda b: b["id"])

def auth_json(ctx, u):
    tok = secrets.token_urlsafe(32)
    S["tokens"][tok] = {"user": u["id"], "exp": now() + OPT.token_ttl}
    i = u["info"]
    return {"access_token": tok, "token_type": "Bearer", "expires_in": str(OPT.token_ttl),
            "user": user_json(ctx, u), "has_profile": bool(i["country"] and i["height"] and i["weight"]),
            "has_bikes": bool(user_bikes(u))}

def vendor_ref(vid):
    v = next((v for v in S["vendors"] if v["vendor_id"] == vid), None)
    return {"service_uuid": v["service_uuid"], "vendor_id": v["vendor_id"]} if v else None

def bike_json(b):
    iot = None
    if b["iot"]:
        st = b["iot_state"]
        iot = {"serial_number": b["iot"], "latitude": st["lat"], "longitude": st["lon"],
               "power": st["power"], "updated_at": st["updated_at"]}
    bat = b["battery"]
    return {"id": b["id"], "user_id": b["user_id"], "name": b["name"], "picture": "",
            "is_default": b["is_default"], "has_lock": b["lock"] is not None,
            "battery": {"power": bat["power"], "serial_number": bat["serial"]} if bat else None,
            "iot": iot, "hmi": {"serial_number": b["hmi"]} if b["hmi"] else None,
            "motor": {"serial_number": b["motor"]} if b["motor"] else None,
            "vendor": vendor_ref(b["vendor"]), "iot_vendor": vendor_ref(b["iot_vendor"]) if b["iot"] else None,
            "lock": {"serial_number": b["lock"]["serial"], "can_key": b["lock"]["can_key"]} if b["lock"] else None,
            "odo": b["odo"]}

def data_list(items, before="", after=""):
    return {"data": items, "paging": {"cursors": {"before": before, "after": after}}}

# ---------------------------------------------------------------- account paths
def new_user(email, nickname, password=None):
    uid = next_id("user")
    u = {"id": uid, "email": email, "nickname": nickname, "password": hash_pw(password) if password else "",
         "oauth": {}, "brand": "0F", "language": "en", "push_tokens": [], "tz": None, "created_at": now(),
         "info": {"gender": 9, "height": None, "weight": None, "data_unit": None, "country": "",
                  "birthday": "", "contact_email": "", "phone": "", "address": "", "picture": "", "cover": ""}}
    S["users"][str(uid)] = u
    return u

def find_user_by_email(email):
    return next((u for u in S["users"].values() if u["email"] and u["email"].lower() == email), None)

def remember_client(ctx, u):
    tok = ctx.field("notification_token", False)
    if tok and tok not in u["push_tokens"]:
        u["push_tokens"] = (u["push_tokens"] + [tok])[-5:]
    u["brand"] = ctx.field("brand", False, u["brand"])

def issue_code(kind, email):
    code = "%06d" % secrets.randbelow(1000000)
    S["pending"][kind][email] = {"code": code, "exp": now() + CODE_TTL, "verified": False}
    return code

def take_code(kind, email, code, consume=True):
    p = S["pending"][kind].get(email)
    if not p or p["exp"] < now() or not hmac.compare_digest(p["code"], str(code)):
        bad("E0103")
    if consume:
        S["pending"][kind].pop(email)
    return p

def register_email(ctx):
    email = check_email(ctx.field("email"))
    if find_user_by_email(email):
        bad("E0101")
    send_mail(email, "Your registration code", issue_code("register", email))
    return {"email": email}

def register(ctx):
    nickname, email = ctx.field("nickname"), check_email(ctx.field("email"))
    password, code = check_password(ctx.field("password")), ctx.field("code")
    if len(nickname) > 50:
        raise Invalid([("nickname", "The nickname may not be greater than 50 characters.")])
    if find_user_by_email(email):
        bad("E0101")
    take_code("register", email, code)
    u = new_user(email, nickname, password)
    remember_client(ctx, u)
    log("registered user %d <%s>" % (u["id"], email))
    return auth_json(ctx, u)

def login(ctx):
    email, password = check_email(ctx.field("email")), ctx.field("password")
    u = find_user_by_email(email)
    if not u or not pw_ok(password, u["password"]):
        bad("E0102")
    remember_client(ctx, u)
    return auth_json(ctx, u)

def oauth_login(ctx, provider):
    provider = provider.lower()
    if provider not in ("google", "facebook", "apple"):
        notfound("E9001", "unknown sign-in provider %s" % provider)
    oid = ctx.field("oauth_id", False) or ctx.field("access_token", False) or ctx.field("id_token", False) \
        or ctx.field("token", False)
    if not oid:
        raise Invalid([("oauth_id", "The oauth_id field is required.")])
    email = ctx.field("email", False)
    email = check_email(email) if email else None
    u = next((u for u in S["users"].values() if u["oauth"].get(provider) == oid), None)
    if not u and email:
        u = find_user_by_email(email)
    if not u:
        u = new_user(email, ctx.field("nickname", False, "guest")[:50])
        log("created user %d from %s sign-in" % (u["id"], provider))
    u["oauth"][provider] = oid
    remember_client(ctx, u)
    return auth_json(ctx, u)

def logout(ctx):
    S["tokens"].pop(ctx.token, None)
    return {}

def delete_account(ctx):
    u = ctx.user
    for b in user_bikes(u):
        remove_bike(b)
    for r in [r for r in S["records"].values() if r["user_id"] == u["id"]]:
        drop_file(r["file"])
        S["records"].pop(str(r["id"]))
    drop_file(u["info"]["picture"])
    drop_file(u["info"]["cover"])
    S["notices"] = [n for n in S["notices"] if n["user_id"] != u["id"]]
    S["tokens"] = {k: v for k, v in S["tokens"].items() if v["user"] != u["id"]}
    S["users"].pop(str(u["id"]))
    log("deleted user %d" % u["id"])
    return {}

def password_email(ctx):
    email = check_email(ctx.field("email"))
    u = find_user_by_email(email)
    if not u:
        bad("E0104")
    send_mail(email, "Your password reset code", issue_code("reset", email))
    return user_json(ctx, u)

def password_check(ctx):
    email = check_email(ctx.query.get("email", ""))
    code = ctx.query.get("code", "")
    if not code:
        raise Invalid([("code", "The code field is required.")])
    u = find_user_by_email(email)
    if not u:
        bad("E0104")
    take_code("reset", email, code, consume=False)["verified"] = True
    return user_json(ctx, u)

def password_reset(ctx):
    ident, code = ctx.field("email"), ctx.field("code", False)
    password = check_password(ctx.field("password"))
    if ctx.field("password_confirmation", False, password) != password:
        raise Invalid([("password_confirmation", "The password confirmation does not match.")])
    pend = S["pending"]["reset"]
    if code:                          # email + code
        email = check_email(ident)
        take_code("reset", email, code, consume=False)
    elif ident.lower() in pend and pend[ident.lower()]["verified"] and pend[ident.lower()]["exp"] >= now():
        email = ident.lower()         # email whose code was checked with /v1/password/email/check
    else:                             # the app sends the checked code in the "email" field
        email = next((e for e, p in pend.items() if p["verified"] and p["exp"] >= now()
                      and hmac.compare_digest(p["code"], ident)), None)
        if not email:
            bad("E0103")
    u = find_user_by_email(email)
    if not u:
        bad("E0104")
    pend.pop(email, None)
    u["password"] = hash_pw(password)
    S["tokens"] = {k: v for k, v in S["tokens"].items() if v["user"] != u["id"]}
    log("password reset for user %d" % u["id"])
    return user_json(ctx, u)

def get_me(ctx):
    return user_json(ctx, ctx.user)

def put_me(ctx):
    """Profile update; all fields optional, applied only when every given field is valid."""
    u, i, probs, new = ctx.user, ctx.user["info"], [], []

    def past_date(v):
        d = dt.datetime.strptime(v.replace("/", "-"), "%Y-%m-%d").date()
        return v if d.year >= 1900 and d <= dt.date.today() else None
    rules = {"nickname": (u, lambda v: v if len(v) <= 50 else None),
             "gender": (i, lambda v: int(v) if int(v) in (1, 2, 9) else None),
             "country": (i, lambda v: v.upper() if re.match(r"^[A-Za-z]{2}$", v) else None),
             "birthday": (i, past_date),
             "weight": (i, lambda v: float(v) if 20 <= float(v) <= 300 else None),
             "height": (i, lambda v: float(v) if 50 <= float(v) <= 250 else None),
             "data_unit": (i, int),
             "contact_email": (i, lambda v: v.lower() if EMAIL_RE.match(v) else None),
             "phone": (i, lambda v: v[:40]), "address": (i, lambda v: v[:200])}
    for name, (target, conv) in rules.items():
        v = ctx.field(name, False)
        if v is None:
            continue
        try:
            x = conv(str(v))
        except (ValueError, TypeError):
            x = None
        if x is None:
            probs.append((name, "The %s field is not valid." % name))
        new.append((target, name, x))
    if probs:
        raise Invalid(probs)
    for target, key, x in new:
        target[key] = x
    return user_json(ctx, u)

def upload_image(ctx, part, key):
    if part not in ctx.files:
        raise Invalid([(part, "The %s field is required." % part)])
    data = ctx.files[part][2]
    kind = (".jpg", "image/jpeg") if data[:3] == b"\xff\xd8\xff" else \
        (".png", "image/png") if data[:8] == b"\x89PNG\r\n\x1a\n" else \
        (".webp", "image/webp") if data[:4] == b"RIFF" and data[8:12] == b"WEBP" else None
    if not kind:
        raise Invalid([(part, "The %s must be an image (jpeg, png, webp)." % part)])
    i = ctx.user["info"]
    drop_file(i[key])
    i[key] = put_file(data, kind[1], ctx.user["id"], kind[0])
    return {part: file_url(ctx, i[key])}

# ---------------------------------------------------------------- reference data
def countries(ctx):
    return data_list([{k: c[k] for k in ("code", "en", "zh_TW")} for c in S["countries"]])

def vendors(ctx):
    return data_list(S["vendors"])

def equipment(ctx):
    return data_list([{"type": e["type"], "code": e["code"]} for e in S["equipment"]])

def equipment_of(serial):
    return next((e for e in S["equipment"] if len(serial or "") > 4 and serial[:4].upper() == e["code"]), None)

def version_tuple(v):
    return tuple(int(x) for x in re.findall(r"\d+", v or "")) or (0,)

def fw_token(fw):
    return hmac.new(S["secret"].encode(), fw["filename"].encode(), "sha256").hexdigest()[:32]

def version_check(ctx):
    serial, module, version = ctx.field("serial_number"), ctx.field("module"), ctx.field("version", False, "")
    eq = equipment_of(serial)
    if not eq:
        bad("E0401", "no equipment type matches serial %s" % serial)
    fw = next((f for f in S["firmware"] if f["kind"] == eq["type"] and f["module"].lower() == module.lower()), None)
    if not fw:
        return {"has_new": False, "version": version, "filename": None, "checksum": None, "token": None,
                "download_url": None, "changelog": None}
    return {"has_new": version_tuple(fw["version"]) > version_tuple(version), "version": fw["version"],
            "filename": fw["filename"], "checksum": hashlib.md5(firmware_bytes(fw)).hexdigest(),
            "token": fw_token(fw), "download_url": ctx.base + "/v1/firmware", "changelog": fw["changelog"]}

def firmware_download(ctx, token, filename):
    fw = next((f for f in S["firmware"] if f["filename"] == filename), None)
    if not fw or not hmac.compare_digest(fw_token(fw), token):
        notfound("E0402")
    return Raw(firmware_bytes(fw), headers={"Content-Disposition": 'attachment; filename="%s"' % filename})

# ---------------------------------------------------------------- bikes and devices
def bike_of(ctx, bid):
    b = S["bikes"].get(str(bid).strip())
    if not b or b["user_id"] != ctx.user["id"]:
        notfound("E0201")
    return b

def bound_bike(serial):
    s = serial.upper()
    for b in S["bikes"].values():
        if s in ((b["hmi"] or "").upper(), (b["iot"] or "").upper(), ((b["lock"] or {}).get("serial") or "").upper()):
            return b
    return None

def check_name(name):
    if len(name) > 30:
        raise Invalid([("name", "The name may not be greater than 30 characters.")])
    return name

def new_bike(ctx, name):
    bid = next_id("bike")
    first = not user_bikes(ctx.user)
    b = {"id": bid, "user_id": ctx.user["id"], "name": name, "is_default": first, "hmi": None, "vendor": None,
         "iot": None, "iot_vendor": None, "lock": None, "motor": None, "battery": None, "odo": 0.0,
         "odo_updated": 0, "file_key": secrets.token_urlsafe(12), "created_at": now(),
         "iot_state": {"lat": 0.0, "lon": 0.0, "power": 0.0, "updated_at": 0},
         "settings": {"tracking": False, "notify_moving": False, "iot_charging_enable": False,
                      "iot_charging_power": 20, "bms_charging_enable": False, "bms_charging_power": 20},
         "diagnostics": []}
    S["bikes"][str(bid)] = b
    return b

def device_kind(serial, kinds, b=None):
    eq = equipment_of(serial)
    if not eq or eq["type"] not in kinds:
        raise ApiErr(400, "E0202", "code %s is not a device this call accepts" % serial, "code")
    other = bound_bike(serial)
    if other and other is not b:
        bad("E0203")
    return eq

def attach(b, serial, eq):
    """Bind the device a scanned code names to bike b (replacing what that slot held)."""
    if eq["type"] == 1:
        b["hmi"], b["vendor"] = serial, eq["vendor"]
    elif eq["type"] == 2:
        if b["iot"] != serial:
            b["iot_state"] = {"lat": 0.0, "lon": 0.0, "power": 0.0, "updated_at": 0}
        b["iot"], b["iot_vendor"] = serial, eq["vendor"]
    else:
        key = hmac.new(S["secret"].encode(), serial.encode(), "sha256").hexdigest()[:32].upper()
        b["lock"] = {"serial": serial, "can_key": key}

def list_bikes(ctx):
    return data_list([bike_json(b) for b in user_bikes(ctx.user)])

def add_bike(ctx):
    ctype = ctx.headers.get("Content-Type", "")
    if ctype.startswith("application/json"):          # BikeParameters from a BLE search
        name = check_name(ctx.field("name"))
        hmi = ctx.field("hmi_serial_number")
        if bound_bike(hmi):
            bad("E0203")
        uuid = ctx.field("service_uuid").lower()
        vendor = next((v for v in S["vendors"] if v["service_uuid"].lower() == uuid), None)
        if not vendor:
            raise Invalid([("service_uuid", "The service_uuid matches no vendor.")])
        b = new_bike(ctx, name)
        b["hmi"], b["vendor"] = hmi, vendor["vendor_id"]
        b["motor"] = ctx.field("motor_serial_number", False)
        bat = ctx.field("battery_serial_number", False)
        b["battery"] = {"power": None, "serial": bat} if bat else None
        can_key = ctx.field("lock_can_key", False)
        if can_key:
            b["lock"] = {"serial": ctx.field("lock_serial_number", False, ""), "can_key": can_key}
        b["mac_address"] = ctx.field("mac_address", False)
    else:                                            # name + scanned binding code
        name, code = check_name(ctx.field("name")), ctx.field("code")
        eq = device_kind(code, (1, 2))
        b = new_bike(ctx, name)
        attach(b, code, eq)
    log("user %d added bike %d %r" % (ctx.user["id"], b["id"], b["name"]))
    return bike_json(b)

def link_bike(ctx, bid):
    b, code = bike_of(ctx, bid), ctx.field("code")
    module, _, serial = code.partition("=")      # "Battery=<serial>" / "Motor=<serial>": read over BLE
    if module in ("Battery", "Motor"):
        if module == "Battery" and serial:
            b["battery"] = {"power": (b["battery"] or {}).get("power"), "serial": serial}
        elif serial:
            b["motor"] = serial
        return bike_json(b)
    attach(b, code, device_kind(code, (1, 2, 3), b))
    return bike_json(b)

def unlink_bike(ctx, bid):
    b = bike_of(ctx, bid)
    t = ctx.field("type").lower()
    slot = {"1": "hmi", "hmi": "hmi", "dashboard": "hmi", "2": "iot", "iot": "iot", "3": "lock", "lock": "lock",
            "battery": "battery", "motor": "motor"}.get(t)
    if not slot:
        raise Invalid([("type", "The type must be one of hmi, iot, lock, battery, motor.")])
    if b[slot] is None:
        raise ApiErr(400, "E0001", "bike %d has no %s bound" % (b["id"], slot), "type")
    b[slot] = None
    if slot == "hmi":
        b["vendor"] = None
    if slot == "iot":
        b["iot_vendor"] = None
    return bike_json(b)

def rename_bike(ctx, bid):
    b = bike_of(ctx, bid)
    b["name"] = check_name(ctx.field("name"))
    return bike_json(b)

def set_default(ctx, bid):
    b = bike_of(ctx, bid)
    for o in user_bikes(ctx.user):
        o["is_default"] = o is b
    return bike_json(b)

def remove_bike(b):
    S["bikes"].pop(str(b["id"]), None)
    S["points"].pop(str(b["id"]), None)
    S["deleted_auto"].pop(str(b["id"]), None)
    rest = [o for o in S["bikes"].values() if o["user_id"] == b["user_id"]]
    if b["is_default"] and rest:
        min(rest, key=lambda o: o["id"])["is_default"] = True

def delete_bike(ctx, bid):
    b = bike_of(ctx, bid)
    remove_bike(b)
    return {"id": b["id"]}

def settings_json(b):
    s, iot = b["settings"], b["iot"] is not None
    return {"id": b["id"],
            "defense": {"tracking": s["tracking"] if iot else False, "notify_moving": s["notify_moving"] if iot else None},
            "charging_notification": {
                "iot_charging_enable": s["iot_charging_enable"] if iot else None,
                "iot_charging_power": s["iot_charging_power"] if iot else None,
                "bms_charging_enable": s["bms_charging_enable"], "bms_charging_power": s["bms_charging_power"]}}

def get_settings(ctx, bid):
    return settings_json(bike_of(ctx, bid))

def need_iot(b):
    if not b["iot"]:
        bad("E0001", "bike %d has no IoT module" % b["id"])

def put_tracking(ctx, bid):
    b = bike_of(ctx, bid)
    need_iot(b)
    b["settings"]["tracking"] = as_bool(ctx, "tracking")
    return {"tracking": b["settings"]["tracking"]}

def put_antitheft(ctx, bid):
    b = bike_of(ctx, bid)
    need_iot(b)
    b["settings"]["notify_moving"] = as_bool(ctx, "notify_moving")
    return {"notify_moving": b["settings"]["notify_moving"]}

def put_charging(ctx, bid):
    b = bike_of(ctx, bid)
    s, probs = b["settings"], []
    for pre in ("iot", "bms"):
        en, pw = as_bool(ctx, pre + "_charging_enable", False), ctx.field(pre + "_charging_power", False)
        if (en is not None or pw is not None) and pre == "iot":
            need_iot(b)
        if pw is not None:
            try:
                p = int(float(pw))
                if not 0 <= p <= 100:
                    raise ValueError
                s[pre + "_charging_power"] = p
            except (TypeError, ValueError):
                probs.append((pre + "_charging_power", "The value must be an integer from 0 to 100."))
        if en is not None:
            s[pre + "_charging_enable"] = en
    if probs:
        raise Invalid(probs)
    return settings_json(b)["charging_notification"]

def power_json(b):
    return {"distance": b["odo"], "power": (b["battery"] or {}).get("power") or 0.0,
            "updated_at": min(int(b["odo_updated"]), 2 ** 31 - 1)}

def default_power(ctx):
    b = next((b for b in user_bikes(ctx.user) if b["is_default"]), None)
    if not b:
        notfound("E0201", "no default bike")
    return power_json(b)

def put_power(ctx, bid):
    b = bike_of(ctx, bid)
    dist, power = as_float(ctx, "distance", 0), as_float(ctx, "power", 0, 100)
    ts = as_int(ctx, "updated_at", False, 0) or now()
    b["odo"], b["odo_updated"] = dist, ts
    old = (b["battery"] or {}).get("power")
    b["battery"] = {"power": power, "serial": (b["battery"] or {}).get("serial")}
    low_battery_check(b, "bms", old, power)
    return power_json(b)

def put_last_location(ctx, bid):
    b = bike_of(ctx, bid)
    lat, lon = as_float(ctx, "latitude", -90, 90), as_float(ctx, "longitude", -180, 180)
    b["iot_state"].update(lat=lat, lon=lon, updated_at=as_int(ctx, "updated_at", False, 0) or now())
    return {}

def module_battery(ctx, bid):
    b = bike_of(ctx, bid)
    power = as_int(ctx, "power", True, 0, 100)
    entry = {"module": "battery", "serial_number": ctx.field("serial_number"), "power": power,
             "hardware_version": ctx.field("hardware_version", False), "firmware_version": ctx.field("firmware_version", False),
             "temperature": as_float(ctx, "temperature", -60, 150, False), "voltage": as_float(ctx, "voltage", 0, None, False),
             "current_level": as_float(ctx, "current_level", None, None, False),
             "total_charge_cycles": as_int(ctx, "total_charge_cycles", False, 0), "health": as_int(ctx, "health", False, 0, 100),
             "diagnostic_time": as_int(ctx, "diagnostic_time", False, 0) or now()}
    old = (b["battery"] or {}).get("power")
    b["battery"] = {"power": float(power), "serial": entry["serial_number"]}
    b["diagnostics"] = (b["diagnostics"] + [entry])[-50:]
    low_battery_check(b, "bms", old, power)
    return {}

def module_motor(ctx, bid):
    b = bike_of(ctx, bid)
    entry = {"module": "motor", "serial_number": ctx.field("serial_number"),
             "hardware_version": ctx.field("hardware_version", False), "firmware_version": ctx.field("firmware_version", False),
             "temperature": as_float(ctx, "temperature", -60, 200, False), "distance": as_float(ctx, "distance", 0, None, False),
             "diagnostic_time": as_int(ctx, "diagnostic_time", False, 0) or now()}
    b["motor"] = entry["serial_number"]
    if entry["distance"] is not None:
        b["odo"], b["odo_updated"] = entry["distance"], entry["diagnostic_time"]
    b["diagnostics"] = (b["diagnostics"] + [entry])[-50:]
    return {}

# ---------------------------------------------------------------- notices
def add_notice(b, ntype, device_type):
    S["notices"].append({"id": next_id("notice"), "user_id": b["user_id"], "type": ntype,
                         "device_type": device_type, "bike_id": b["id"], "created_at": now()})
    del S["notices"][:-500]
    log("notice %s for bike %d" % (ntype, b["id"]))

def low_battery_check(b, pre, old, new):
    s = b["settings"]
    if new is None or not s[pre + "_charging_enable"]:
        return
    th = s[pre + "_charging_power"]
    if new <= th and (old is None or old > th):
        add_notice(b, "low_battery", 2 if pre == "iot" else 1)

def notices(ctx):
    mine = [n for n in S["notices"] if n["user_id"] == ctx.user["id"]]
    mine.sort(key=lambda n: (n["created_at"], n["id"]), reverse=True)
    return data_list([{k: n[k] for k in ("id", "type", "device_type", "bike_id", "created_at")} for n in mine[:100]])

# ---------------------------------------------------------------- IoT positions and auto-records
def haversine(a, b):
    la1, lo1, la2, lo2 = map(math.radians, (a[1], a[2], b[1], b[2]))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 2 * 6371000 * math.asin(min(1.0, math.sqrt(h)))

def iot_report(ctx, serial):
    """Stand-in path for the IoT device stand-in: the module reports its position and battery."""
    b = next((b for b in S["bikes"].values() if (b["iot"] or "").upper() == serial.upper()), None)
    if not b:
        notfound("E0201", "no bike has IoT module %s" % serial)
    lat, lon = as_float(ctx, "latitude", -90, 90), as_float(ctx, "longitude", -180, 180)
    ts = as_int(ctx, "timestamp", False, 0) or now()
    power, bpower = as_float(ctx, "power", 0, 100, False), as_float(ctx, "battery_power", 0, 100, False)
    pts = S["points"].setdefault(str(b["id"]), [])
    st = b["iot_state"]
    if pts and b["settings"]["notify_moving"] and haversine(pts[-1], (ts, lat, lon)) > 30 \
            and ts - b.get("moved_notice", 0) >= 600:         # at most one "moving" notice per 10 minutes
        b["moved_notice"] = ts
        add_notice(b, "moving", 2)
    pts.append([ts, lat, lon])
    pts.sort()
    del pts[:-20000]
    old_power = st["power"] if st["updated_at"] else None
    st.update(lat=lat, lon=lon, updated_at=ts)
    if power is not None:
        st["power"] = power
        low_battery_check(b, "iot", old_power, power)
    if bpower is not None:
        old = (b["battery"] or {}).get("power")
        b["battery"] = {"power": bpower, "serial": (b["battery"] or {}).get("serial")}
        low_battery_check(b, "bms", old, bpower)
    return {"bike_id": b["id"], "points": len(pts)}

def iot_location(ctx, bid):
    b = bike_of(ctx, bid)
    need_iot(b)
    st, hours = b["iot_state"], {}
    for ts, lat, lon in S["points"].get(str(b["id"]), []):
        if ts >= now() - 86400:
            hours[ts // 3600] = {"timestamp": ts, "latitude": lat, "longitude": lon}
    return {"battery_power": (b["battery"] or {}).get("power") or 0.0, "iot_power": st["power"],
            "latitude": st["lat"], "longitude": st["lon"], "updated_at": st["updated_at"],
            "hours": [hours[k] for k in sorted(hours)]}

def user_tz(u):
    return u["tz"] if u["tz"] is not None else int(dt.datetime.now().astimezone().utcoffset().total_seconds())

def trips(b):
    """Split the bike's reported positions into trips (gap > TRIP_GAP s ends a trip)."""
    out, cur = [], []
    for p in S["points"].get(str(b["id"]), []):
        if cur and p[0] - cur[-1][0] > TRIP_GAP:
            out.append(cur)
            cur = []
        cur.append(p)
    if cur:
        out.append(cur)
    deleted = set(S["deleted_auto"].get(str(b["id"]), []))
    res = []
    for t in out:
        dist = sum(haversine(a, c) for a, c in zip(t, t[1:]))
        if len(t) >= 2 and dist >= 50 and "%d-%d" % (b["id"], t[0][0]) not in deleted:
            moving = sum(c[0] - a[0] for a, c in zip(t, t[1:]) if haversine(a, c) > 5)
            res.append({"id": "%d-%d" % (b["id"], t[0][0]), "points": t, "distance": dist, "moving": moving})
    return res

def day_of(ts, tz):
    return dt.datetime.fromtimestamp(ts + tz, dt.timezone.utc).date()

def auto_json(ctx, b, rid, day, tz, moving, dist, fname):
    return {"id": rid, "date": day.isoformat(), "timezone": int(round(tz / 3600)), "moving_time": int(moving),
            "distance": round(dist, 1), "image": "",
            "file": "%s/files/auto/%s/%s" % (ctx.base, b["file_key"], fname) if fname else ""}

def parse_day(ctx, name):
    v = ctx.field(name)
    for fmt in ("%Y-%m-%d", "%Y/%m/%d", "%Y%m%d"):
        try:
            return dt.datetime.strptime(v[:10] if fmt != "%Y%m%d" else v, fmt).date()
        except ValueError:
            pass
    raise Invalid([(name, "The %s must be a date (yyyy-MM-dd)." % name)])

def auto_records(ctx, bid):
    b = bike_of(ctx, bid)
    d0, d1 = parse_day(ctx, "date_from"), parse_day(ctx, "date_to")
    if d1 < d0:
        raise Invalid([("date_to", "The date_to must be a date after or equal to date_from.")])
    tz = user_tz(ctx.user)
    items = []
    for t in trips(b):
        day = day_of(t["points"][0][0], tz)
        if d0 <= day <= d1:
            items.append(auto_json(ctx, b, t["id"], day, tz, t["moving"], t["distance"], t["id"] + ".fit"))
    items.sort(key=lambda r: r["id"].split("-")[1], reverse=True)
    return data_list(items)

def parse_tz(v):
    try:
        return int(zoneinfo.ZoneInfo(v).utcoffset(dt.datetime.now()).total_seconds())
    except (zoneinfo.ZoneInfoNotFoundError, ValueError, KeyError):
        pass
    m = re.match(r"^(?:GMT|UTC)?\s*([+-]?)(\d{1,2})(?::?(\d{2}))?$", v.strip(), re.I)
    if not m or int(m.group(2)) > 14:
        return None
    sec = int(m.group(2)) * 3600 + int(m.group(3) or 0) * 60
    return -sec if m.group(1) == "-" else sec

def auto_today(ctx, bid):
    b = bike_of(ctx, bid)
    v = ctx.query.get("timezone", "")
    tz, day = parse_tz(v) if v else None, None
    if tz is None and re.match(r"^\d{4}[-/]\d{2}[-/]\d{2}$", v):   # a date may come in this parameter
        day = dt.date.fromisoformat(v.replace("/", "-"))
    elif tz is None:
        raise Invalid([("timezone", "The timezone must be a zone name or a UTC offset.")])
    else:
        ctx.user["tz"] = tz
    tz = user_tz(ctx.user)
    day = day or day_of(now(), tz)
    ts = [t for t in trips(b) if day_of(t["points"][0][0], tz) == day]
    fname = "day-%s_%d.fit" % (day.isoformat(), tz) if ts else ""
    return auto_json(ctx, b, "%d-day-%s" % (b["id"], day.isoformat()), day, tz, sum(t["moving"] for t in ts),
                     sum(t["distance"] for t in ts), fname)

def auto_file(ctx, key, fname):
    b = next((b for b in S["bikes"].values() if b["file_key"] == key), None)
    if not b:
        notfound("E0303")
    m = re.match(r"^day-(\d{4}-\d{2}-\d{2})_(-?\d+)\.fit$", fname)
    if m:
        day, tz = dt.date.fromisoformat(m.group(1)), int(m.group(2))
        sel = [t for t in trips(b) if day_of(t["points"][0][0], tz) == day]
    else:
        sel = [t for t in trips(b) if t["id"] + ".fit" == fname]
    if not sel:
        notfound("E0304")
    return Raw(write_fit([t["points"] for t in sel]), "application/octet-stream")

def delete_device(ctx, rid):
    m = re.match(r"^(\d+)-(\d+)$", rid)
    if m and str(m.group(1)) in S["bikes"]:
        b = bike_of(ctx, m.group(1))
        if any(t["id"] == rid for t in trips(b)):
            S["deleted_auto"].setdefault(str(b["id"]), []).append(rid)
            return {}
    if rid in ctx.user["push_tokens"]:
        ctx.user["push_tokens"].remove(rid)
        return {}
    notfound("E0304")

# ---------------------------------------------------------------- FIT files
CRC_TABLE = [0x0000, 0xCC01, 0xD801, 0x1400, 0xF001, 0x3C00, 0x2800, 0xE401,
             0xA001, 0x6C00, 0x7800, 0xB401, 0x5000, 0x9C01, 0x8801, 0x4400]

def fit_crc(data, crc=0):
    for byte in data:
        for nib in (byte & 0xF, byte >> 4):
            tmp = CRC_TABLE[crc & 0xF]
            crc = ((crc >> 4) & 0x0FFF) ^ tmp ^ CRC_TABLE[nib]
    return crc

BASE = {0: ("B", 0xFF), 1: ("b", 0x7F), 2: ("B", 0xFF), 3: ("h", 0x7FFF), 4: ("H", 0xFFFF), 5: ("i", 0x7FFFFFFF),
        6: ("I", 0xFFFFFFFF), 8: ("f", None), 9: ("d", None), 10: ("B", 0), 11: ("H", 0), 12: ("I", 0),
        14: ("q", 0x7FFFFFFFFFFFFFFF), 15: ("Q", 0xFFFFFFFFFFFFFFFF), 16: ("Q", 0)}

def parse_fit(data):
    """Minimal FIT decoder: returns a list of (global message number, {field number: value})."""
    if len(data) < 12 or data[8:12] != b".FIT" or data[0] not in (12, 14):
        raise ValueError("no FIT header")
    hs, size = data[0], struct.unpack_from("<I", data, 4)[0]
    end = hs + size
    if end > len(data):
        raise ValueError("truncated FIT file")
    if len(data) >= end + 2 and fit_crc(data[:end]) != struct.unpack_from("<H", data, end)[0]:
        raise ValueError("FIT CRC mismatch")
    pos, defs, msgs, last_ts = hs, {}, [], None
    while pos < end:
        h = data[pos]
        pos += 1
        if h & 0x40 and not h & 0x80:                  # definition message
            arch, = struct.unpack_from("<xB", data, pos)
            e = ">" if arch else "<"
            gnum, nf = struct.unpack_from(e + "HB", data, pos + 2)
            pos += 5
            fields = [tuple(data[pos + 3 * k: pos + 3 * k + 3]) for k in range(nf)]
            pos += 3 * nf
            dev = 0
            if h & 0x20:
                nd = data[pos]
                dev = sum(data[pos + 1 + 3 * k + 1] for k in range(nd))
                pos += 1 + 3 * nd
            defs[h & 0x0F] = (gnum, e, fields, dev)
            continue
        local = (h >> 5) & 3 if h & 0x80 else h & 0x0F
        if local not in defs:
            raise ValueError("data message without definition")
        gnum, e, fields, dev = defs[local]
        vals = {}
        for num, fsize, base in fields:
            fmt, invalid = BASE.get(base & 0x1F, (None, None))
            if fmt and struct.calcsize(fmt) == fsize:
                v = struct.unpack_from(e + fmt, data, pos)[0]
                if v != invalid and not (isinstance(v, float) and math.isnan(v)):
                    vals[num] = v
            pos += fsize
        pos += dev
        if h & 0x80:                                   # compressed timestamp header
            if last_ts is not None:
                off = h & 0x1F
                ts = (last_ts & ~0x1F) + off + (0x20 if off < (last_ts & 0x1F) else 0)
                vals[253] = last_ts = ts
        elif 253 in vals:
            last_ts = vals[253]
        msgs.append((gnum, vals))
    if pos > end:
        raise ValueError("truncated FIT record")
    return msgs

def fit_stats(data, weight):
    msgs = parse_fit(data)
    recs = [v for g, v in msgs if g == 20 and 253 in v]
    if not recs:
        raise ValueError("no record messages")
    sess = next((v for g, v in msgs if g == 18), {})
    ts = [r[253] + FIT_EPOCH for r in recs]
    spd = [r.get(73, r.get(6)) for r in recs]
    spd = [s / 1000.0 if s is not None else None for s in spd]
    dist = [r[5] / 100.0 for r in recs if 5 in r]
    alt = [(r.get(78, r.get(2)) / 5.0 - 500) for r in recs if 78 in r or 2 in r]
    if dist:
        total = max(dist)
    else:
        pos = [(0, r[0] * 180.0 / 2 ** 31, r[1] * 180.0 / 2 ** 31) for r in recs if 0 in r and 1 in r]
        total = sum(haversine(a, b) for a, b in zip(pos, pos[1:]))
    moving = 0
    for k in range(1, len(recs)):
        d_ok = 5 in recs[k] and 5 in recs[k - 1] and recs[k][5] > recs[k - 1][5]
        if d_ok or (spd[k] or 0) > 0:
            moving += ts[k] - ts[k - 1]
    moving = moving or (ts[-1] - ts[0])
    good = [s for s in spd if s]
    avg = lambda key: int(round(sum(v) / len(v))) if (v := [r[key] for r in recs if key in r]) else -1
    power = [(r.get(7), ts[k] - ts[k - 1]) for k, r in enumerate(recs) if k and 7 in r]
    kcal = sum(p * d for p, d in power) / 1000.0 if power else 6.8 * (weight or 70) * moving / 3600.0
    soc = [r[81] / 2.0 for r in recs if 81 in r]
    return {"start_time": (sess[2] + FIT_EPOCH) if 2 in sess else ts[0], "end_time": ts[-1],
            "moving_time": int(sess[8] / 1000) if 8 in sess else int(moving),
            "distance": round(sess[9] / 100.0 if 9 in sess else total, 2),
            "max_speed": round(max(good), 3) if good else 0.0,
            "avg_speed": round(sum(good) / len(good), 3) if good else 0.0,
            "calorie": float(sess[11]) if 11 in sess else round(kcal, 1),
            "avg_cadence": avg(4), "avg_power": avg(7), "avg_heart_rate": avg(3),
            "ascent_altitude": float(sess[22]) if 22 in sess else
            round(sum(max(0.0, b - a) for a, b in zip(alt, alt[1:])), 1) if alt else -1.0,
            "battery_usage": round(soc[0] - soc[-1], 1) if soc else -9999.0}

def write_fit(laps):
    """FIT activity file (file_id, records, one lap per trip, session) from [[ts, lat, lon], ...] lists."""
    body, defined = bytearray(), set()

    def msg(local, gnum, fields):
        if local not in defined:
            defined.add(local)
            body.extend(struct.pack("<BBBHB", 0x40 | local, 0, 0, gnum, len(fields)))
            for num, fmt, base, _ in fields:
                body.extend(struct.pack("<BBB", num, struct.calcsize(fmt), base))
        body.append(local)
        for _, fmt, _, v in fields:
            body.extend(struct.pack("<" + fmt, v))

    semi = lambda deg: int(deg * 2 ** 31 / 180.0)
    t0 = laps[0][0][0] - FIT_EPOCH
    msg(0, 0, [(0, "B", 0, 4), (1, "H", 0x84, 255), (4, "I", 0x86, t0)])
    total_d, total_t = 0.0, 0
    for n, pts in enumerate(laps):
        d = 0.0
        for k, (ts, lat, lon) in enumerate(pts):
            step = haversine(pts[k - 1], pts[k]) if k else 0.0
            dt_ = ts - pts[k - 1][0] if k else 0
            d += step
            speed = min(65534, int(step / dt_ * 1000)) if dt_ > 0 else 0
            msg(1, 20, [(253, "I", 0x86, ts - FIT_EPOCH), (0, "i", 0x85, semi(lat)), (1, "i", 0x85, semi(lon)),
                        (5, "I", 0x86, int((total_d + d) * 100)), (6, "H", 0x84, speed)])
        el = pts[-1][0] - pts[0][0]
        msg(2, 19, [(253, "I", 0x86, pts[-1][0] - FIT_EPOCH), (2, "I", 0x86, pts[0][0] - FIT_EPOCH),
                    (7, "I", 0x86, el * 1000), (8, "I", 0x86, el * 1000), (9, "I", 0x86, int(d * 100)),
                    (254, "H", 0x84, n)])
        total_d += d
        total_t += el
    msg(3, 18, [(253, "I", 0x86, laps[-1][-1][0] - FIT_EPOCH), (2, "I", 0x86, t0), (7, "I", 0x86, total_t * 1000),
                (8, "I", 0x86, total_t * 1000), (9, "I", 0x86, int(total_d * 100)), (5, "B", 0, 2),
                (26, "H", 0x84, len(laps))])
    head = struct.pack("<BBHI4s", 14, 0x20, 2132, len(body), b".FIT")
    head += struct.pack("<H", fit_crc(head))
    out = head + bytes(body)
    return out + struct.pack("<H", fit_crc(out))

# ---------------------------------------------------------------- cycling records
def record_json(ctx, r):
    keys = ("user_id", "start_time", "end_time", "moving_time", "distance", "max_speed", "avg_speed",
            "battery_usage", "calorie", "bike_id", "avg_cadence", "avg_power", "avg_heart_rate", "ascent_altitude")
    out = {"id": str(r["id"]), **{k: r[k] for k in keys}}
    out["fit_url"], out["map_url"] = file_url(ctx, r["file"]), ""
    return out

def upload_record(ctx):
    if "file" not in ctx.files:
        part = next(iter(ctx.files), None)       # the part may be named otherwise; take the only one
        if not part:
            raise Invalid([("file", "The file field is required.")])
        ctx.files["file"] = ctx.files[part]
    bike_id = as_int(ctx, "bike_id", False)
    if bike_id is None or bike_id < 0:
        bike_id = -1
    else:
        bike_of(ctx, bike_id)
    data = ctx.files["file"][2]
    digest = hashlib.md5(data).hexdigest()
    same = next((r for r in S["records"].values() if r["user_id"] == ctx.user["id"] and r["md5"] == digest), None)
    if same:                                      # a retried upload gives back the stored record
        return record_json(ctx, same)
    try:
        stats = fit_stats(data, ctx.user["info"]["weight"])
    except (ValueError, struct.error, IndexError, KeyError) as e:
        raise ApiErr(400, "E0302", "not a FIT activity file: %s" % e, "file")
    rid = next_id("record")
    r = {"id": rid, "user_id": ctx.user["id"], "bike_id": bike_id, "md5": digest,
         "file": put_file(data, "application/octet-stream", ctx.user["id"], ".fit"), "uploaded_at": now(), **stats}
    S["records"][str(rid)] = r
    log("user %d uploaded record %d (%.0f m, %d s)" % (ctx.user["id"], rid, r["distance"], r["moving_time"]))
    return record_json(ctx, r)

def cursor_of(r):
    return base64.urlsafe_b64encode(("%d:%d" % (r["start_time"], r["id"])).encode()).decode().rstrip("=")

def list_records(ctx):
    mine = sorted((r for r in S["records"].values() if r["user_id"] == ctx.user["id"]),
                  key=lambda r: (r["start_time"], r["id"]), reverse=True)
    start = 0
    cur = ctx.query.get("cursor")
    if cur:
        try:
            st, rid = map(int, base64.urlsafe_b64decode(cur + "=" * (-len(cur) % 4)).decode().split(":"))
        except (ValueError, UnicodeDecodeError):
            raise Invalid([("cursor", "The cursor is not valid.")])
        start = next((k for k, r in enumerate(mine) if (r["start_time"], r["id"]) < (st, rid)), len(mine))
    page = mine[start:start + OPT.page_size]
    after = cursor_of(page[-1]) if page and start + len(page) < len(mine) else ""
    before = cursor_of(page[0]) if page and start > 0 else ""
    return data_list([record_json(ctx, r) for r in page], before, after)

def statistics(ctx):
    mine = [r for r in S["records"].values() if r["user_id"] == ctx.user["id"]]
    return {"total_distance": round(sum(r["distance"] for r in mine), 2), "total_cycling_number": len(mine)}

def delete_record(ctx, rid):
    r = S["records"].get(rid)
    if not r or r["user_id"] != ctx.user["id"]:
        notfound("E0301")
    drop_file(r["file"])
    S["records"].pop(rid)
    return {}

# ---------------------------------------------------------------- push language, MQTT, files
LANGS = ("en", "zh_TW", "zh_CN", "ja", "de", "fr", "it", "nl", "es")

def get_language(ctx):
    return {"language": ctx.user["language"]}

def put_language(ctx):
    v = ctx.field("language").replace("-", "_")
    lang = next((l for l in LANGS if l.lower() == v.lower()), None) or \
        next((l for l in LANGS if l.lower() == v.split("_")[0].lower()), None)
    if not lang:
        raise Invalid([("language", "The language must be one of %s." % ", ".join(LANGS))])
    ctx.user["language"] = lang
    return {"language": lang}

def read_cert():
    if not OPT.mqtt_cert:
        return None
    try:
        with open(OPT.mqtt_cert, "rb") as f:
            return f.read()
    except OSError:
        return None

def mqtt_info(ctx):
    cert = read_cert()
    if cert is None:
        notfound("E0601", "no MQTT client certificate configured (start with --mqtt-cert FILE)")
    md5 = hashlib.md5(cert).hexdigest()
    return {"host": OPT.mqtt_host, "port": str(OPT.mqtt_port), "checksum": md5,
            "crt_download_url": "%s/v1/mqtt/certificate/%s.p12" % (ctx.base, md5),
            "mqtt": [{"type": "iot", "brand_code": ctx.user["brand"], "device_key": b["iot"], "bike_id": b["id"]}
                     for b in user_bikes(ctx.user) if b["iot"]]}

def mqtt_cert(ctx, md5):
    cert = read_cert()
    if cert is None or hashlib.md5(cert).hexdigest() != md5:
        notfound("E0303", "certificate not available")
    return Raw(cert, "application/x-pkcs12")

def get_file(ctx, key):
    if key not in S["files"] or key not in FILES:
        notfound("E0303")
    return Raw(FILES[key], S["files"][key]["ctype"])

def outbox(ctx):
    to = ctx.query.get("email", "").lower()
    return {"data": [m for m in S["outbox"] if not to or m["to"] == to]}

# ---------------------------------------------------------------- routes
P = r"([^/]+)"
ROUTES = [  # method, path regex, handler, needs token
    ("POST", "/v1/register/email", register_email, False), ("POST", "/v1/register", register, False),
    ("POST", "/v1/login", login, False), ("POST", "/v1/oauth2/%s/login" % P, oauth_login, False),
    ("GET", "/v1/logout", logout, True), ("DELETE", "/v1/me", delete_account, True),
    ("GET", "/v1/me", get_me, True), ("PUT", "/v1/me", put_me, True),
    ("POST", "/v1/me/picture", lambda c: upload_image(c, "picture", "picture"), True),
    ("POST", "/v1/me/cover", lambda c: upload_image(c, "cover", "cover"), True),
    ("POST", "/v1/password/email", password_email, False), ("GET", "/v1/password/email/check", password_check, False),
    ("PUT", "/v1/password", password_reset, False),
    ("GET", "/v1/countries", countries, False), ("GET", "/v1/vendors", vendors, False),
    ("GET", "/v1/equipment", equipment, False), ("POST", "/v1/equipment/version/check", version_check, True),
    ("GET", "/v1/firmware/%s/%s" % (P, P), firmware_download, False),
    ("GET", "/v1/bikes", list_bikes, True), ("POST", "/v1/bikes", add_bike, True),
    ("PUT", "/v1/bikes/%s" % P, rename_bike, True), ("DELETE", "/v1/bikes/%s" % P, delete_bike, True),
    ("POST", "/v1/bikes/%s/link" % P, link_bike, True), ("POST", "/v1/bikes/%s/unlink" % P, unlink_bike, True),
    ("PUT", "/v1/bikes/%s/setting/default" % P, set_default, True),
    ("GET", "/v1/bikes/%s/settings" % P, get_settings, True),
    ("PUT", "/v1/bikes/%s/setting/location" % P, put_tracking, True),
    ("PUT", "/v1/bikes/%s/setting/antitheft" % P, put_antitheft, True),
    ("PUT", "/v1/bikes/%s/setting/charging" % P, put_charging, True),
    ("GET", "/v1/bikes/%s/iot/location" % P, iot_location, True),
    ("PUT", "/v1/bikes/%s/iot/lastlocation" % P, put_last_location, True),
    ("GET", "/v1/bike/default/motor/distance/battery/power", default_power, True),
    ("PUT", "/v1/bikes/%s/motor/distance/battery/power" % P, put_power, True),
    ("POST", "/v1/bikes/%s/modules/battery" % P, module_battery, True),
    ("POST", "/v1/bikes/%s/modules/motor" % P, module_motor, True),
    ("GET", "/v1/cycling", list_records, True), ("POST", "/v1/cycling", upload_record, True),
    ("GET", "/v1/cycling/statistics", statistics, True), ("DELETE", "/v1/cycling/%s" % P, delete_record, True),
    ("POST", "/v1/device/bike/%s/record/list" % P, auto_records, True),
    ("DELETE", "/v1/device/%s" % P, delete_device, True),
    ("GET", "/v1/autorecord_today/%s" % P, auto_today, True),
    ("GET", "/v2/notices", notices, True),
    ("GET", "/v1/settings/push/language", get_language, True), ("PUT", "/v1/settings/push/language", put_language, True),
    ("GET", "/v1/mqtt/connection/info", mqtt_info, True), ("GET", "/v1/mqtt/certificate/%s\\.p12" % P, mqtt_cert, True),
    ("GET", "/files/auto/%s/%s" % (P, P), auto_file, False), ("GET", "/files/%s" % P, get_file, False),
    ("POST", "/stub/iot/%s/report" % P, iot_report, False), ("GET", "/stub/outbox", outbox, False),
]
ROUTES = [(m, re.compile("^%s$" % p), h, a) for m, p, h, a in ROUTES]

def dispatch(ctx):
    hits = [(m, h, a, mo) for m, rx, h, a in ROUTES if (mo := rx.match(ctx.path))]
    if not hits:
        raise ApiErr(404, "E9001", "no such path: %s" % ctx.path)
    spoof = ctx.form.get("_method", "").upper() if ctx.method == "POST" else ""
    for method in (ctx.method, spoof):               # form method spoofing (_method=PUT), as Laravel does
        for m, handler, needs_auth, mo in hits:
            if m != method and not (m == "GET" and method == "HEAD"):
                continue
            if needs_auth:
                authz = ctx.headers.get("Authorization", "")
                tok = authz[7:].strip() if authz[:7].lower() == "bearer " else ""
                t = S["tokens"].get(tok)
                if not t or t["exp"] < now() or str(t["user"]) not in S["users"]:
                    S["tokens"].pop(tok, None)
                    raise ApiErr(401, "E0002", "missing, unknown or expired access token")
                ctx.user, ctx.token = S["users"][str(t["user"])], tok
            return handler(ctx, *[urllib.parse.unquote(g) for g in mo.groups()])
    raise ApiErr(405, "E9002")

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "BackendStandIn/1.0"

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = bytearray()
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if n == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return bytes(out)
                out += self.rfile.read(n)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        if n > OPT.max_body:
            self.close_connection = True
            raise ApiErr(413, "E0001", "request too large")
        return self.rfile.read(n) if n else b""

    def handle_any(self):
        status, payload, ctype, extra = 500, b"", "application/json", {}
        try:
            url = urllib.parse.urlsplit(self.path)
            body = self.read_body()
            base = OPT.public_url or "http://%s" % (self.headers.get("Host") or "127.0.0.1:%d" % OPT.port)
            ctx = Ctx(self.command, url.path.rstrip("/") or "/", {k: v[-1] for k, v in
                      urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}, self.headers, body, base)
            with LOCK:
                parse_body(ctx)
                result = dispatch(ctx)
                if self.command != "GET" or ctx.path.startswith("/v1/autorecord_today"):
                    save_state()
            if isinstance(result, Raw):
                status, payload, ctype, extra = result.status, result.data, result.ctype, result.headers
            else:
                status, payload = 200, json.dumps(result, ensure_ascii=False).encode()
        except ApiErr as e:
            status, payload = e.status, json.dumps(e.body(), ensure_ascii=False).encode()
        except Exception as e:  # noqa: BLE001 - report, keep serving
            import traceback
            traceback.print_exc()
            status, payload = 500, json.dumps(ApiErr(500, "E9999", "internal error: %s" % e).body()).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype == "application/json" else ""))
        self.send_header("Content-Length", str(len(payload)))
        for k, v in extra.items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("[backend %s] %s %s\n" % (time.strftime("%H:%M:%S"), self.address_string(), fmt % args))

def main(argv=None):
    global OPT
    ap = argparse.ArgumentParser(description="Stand-in for the app's REST backend (local runs and tests).")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", help="directory where state.json and uploaded files are kept between runs")
    ap.add_argument("--mqtt-host", default="127.0.0.1")
    ap.add_argument("--mqtt-port", type=int, default=8883)
    ap.add_argument("--mqtt-cert", help="PKCS12 client certificate served to the app")
    ap.add_argument("--public-url", help="base URL put into file links (default: http://<Host header>)")
    ap.add_argument("--page-size", type=int, default=10, help="cycling records per page")
    ap.add_argument("--token-ttl", type=int, default=30 * 86400, help="access token lifetime in seconds")
    ap.add_argument("--max-body", type=int, default=32 * 1024 * 1024)
    OPT = ap.parse_args(argv)
    if OPT.public_url:
        OPT.public_url = OPT.public_url.rstrip("/")
    load_state()
    srv = ThreadingHTTPServer(("127.0.0.1", OPT.port), Handler)
    srv.daemon_threads = True
    log("listening on http://127.0.0.1:%d (data: %s, mqtt %s:%d, cert: %s)"
        % (OPT.port, OPT.data or "memory only", OPT.mqtt_host, OPT.mqtt_port, OPT.mqtt_cert or "none"))
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == "__main__":
    main()
