#!/usr/bin/env python3
"""Build step that Maven runs at generate-sources (see pom.xml), with the target folder as argument.

1. Stages src/main/java, less the files named in tools/left-out.txt, and the stub source folders
   (STUB_SOURCES), in target/staged-src.
2. Unpacks each AAR that copy-dependencies put in target/aars: its classes.jar and libs/*.jar go into
   target/classes (Maven puts no AAR on a class path), its res/ into target/aar-res, rewritten for
   Debian's aapt (v1), which can't read some aapt2-only forms.
3. Runs aapt: R.java for com.litzmo.smartz and every AAR package, and the resource apk.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = os.path.abspath(sys.argv[1])
ROOT = os.path.dirname(TARGET)
MAIN = os.path.join(ROOT, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
STAGED = os.path.join(TARGET, 'staged-src')
PACKAGE = 'com.litzmo.smartz'
# Stand-ins for libraries that are not served, compiled with the app (each folder is a source root).
STUB_SOURCES = ['stubs/mqtt-android', 'stubs/mpandroidchart', 'stubs/renderscript-toolkit',
               'stubs/play-services-maps', 'stubs/play-services-location']


def stage():
    left_out = set()
    for line in open(os.path.join(ROOT, 'tools', 'left-out.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            left_out.add(line)
    shutil.rmtree(STAGED, ignore_errors=True)
    os.makedirs(STAGED)
    src = os.path.join(MAIN, 'java')
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in left_out or any(rel.startswith(p) for p in left_out if p.endswith('/')):
                continue
            os.makedirs(os.path.join(STAGED, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(STAGED, rel))
    for stub in STUB_SOURCES:
        shutil.copytree(os.path.join(ROOT, stub), STAGED, dirs_exist_ok=True,
                        ignore=lambda d, names: [n for n in names if n.endswith('.md')])


def unpack(aar, out):
    if os.path.exists(os.path.join(out, '.done')):
        return
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(TARGET, 'classes')
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if not n.endswith('/') and not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', n):
                        z.extract(n, classes)
    open(os.path.join(out, '.done'), 'w').close()


def macros(res_dirs):
    found = {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                found[m.group(1)] = m.group(2).strip()
    return found


def rewrite_values(text, macro):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">\s*(\d+(?:\.\d+)?)%\s*</dimen>',
                  lambda m: f'<item name="{m.group(1)}" type="dimen" format="float">{float(m.group(2)) / 100}</item>', text)

    def styleable(m):
        seen, out = set(), []
        for part in re.split(r'(<attr\b[^>]*?/>|<attr\b.*?</attr>)', m.group(0), flags=re.S):
            a = re.match(r'<attr\b[^>]*\bname="([^"]+)"', part)
            if a:
                if a.group(1) in seen or a.group(1) == 'android:lStar':
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    part = re.sub(r'\s+format="[^"]*"', '', part)
            out.append(part)
        return ''.join(out)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst, macro):
    shutil.rmtree(dst, ignore_errors=True)
    for d in os.listdir(src):
        v = re.search(r'-v(\d+)(-|$)', d)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copy2(s, t)
                continue
            text = open(s, encoding='utf-8').read()
            for _ in range(10):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macro.get(m.group(1), m.group(0)), text)
            if d.startswith('values'):
                text = rewrite_values(text, macro)
            elif d.startswith('layout'):
                text = re.sub(r'"@id/', '"@+id/', text)
            open(t, 'w', encoding='utf-8').write(text)


def main():
    stage()
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        out = os.path.join(TARGET, 'aar', os.path.basename(aar)[:-4])
        unpack(aar, out)
        m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and m.group(1) not in packages and m.group(1) != PACKAGE:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
    macro = macros(res_dirs)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', os.path.join(MAIN, 'AndroidManifest.xml'), '-I', FRAMEWORK,
            '-J', STAGED, '-F', os.path.join(TARGET, 'resources.ap_'), '-S', os.path.join(MAIN, 'res')]
    for res in res_dirs:
        dst = os.path.join(TARGET, 'aar-res', os.path.basename(os.path.dirname(res)))
        copy_res(res, dst, macro)
        args += ['-S', dst]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        args += ['-A', os.path.join(MAIN, 'assets')]
    args += ['--extra-packages', ':'.join(packages)]
    subprocess.run(args, check=True)
    for r in glob.glob(os.path.join(STAGED, '**', 'R.java'), recursive=True):
        text = open(r, encoding='utf-8').read()
        text = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar = (\w+);)',
                      r'\1\n        public static final int ColorStateListItem_android_lStar = \2;', text)
        open(r, 'w', encoding='utf-8').write(text)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n'
                f'android_merged_manifest={os.path.join(MAIN, "AndroidManifest.xml")}\n'
                f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
