#!/usr/bin/env python3
"""Developer tool: computes the flat dependency list of pom.xml from the roots in tools/deps-roots.txt.

AndroidX POMs pin their siblings with one-version ranges that Maven can't reconcile, and some name
AARs as jars, so the build lists the whole closure flat, one version per artifact (the highest asked
for, or the root's own), each with a *:* exclusion. This fetches the POMs with Maven itself and
rewrites the block between the DEPS markers of pom.xml. Run it after changing the roots.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'


def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')


def fetch(gavs):
    gavs = sorted({x for x in gavs if not os.path.exists(pom_path(*x))})
    while gavs:  # one version of an artifact a run: Maven keeps one of two alike
        seen, batch, rest = set(), [], []
        for x in gavs:
            (rest if x[:2] in seen else batch).append(x)
            seen.add(x[:2])
        fetch_batch(batch)
        gavs = rest


def fetch_batch(gavs):
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}'
                    '</dependencies></project>')
        subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=d, check=True)


def text(el, tag, props):
    x = el.find(NS + tag)
    if x is None or x.text is None:
        return None
    s = x.text.strip()
    return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)


def read(g, a, v):
    tree = ET.parse(pom_path(g, a, v)).getroot()
    props = {'project.version': v, 'version': v, 'project.groupId': g}
    pr = tree.find(NS + 'properties')
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    packaging = text(tree, 'packaging', props) or 'jar'
    deps = []
    ds = tree.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        scope = text(d, 'scope', props) or 'compile'
        if scope not in ('compile', 'runtime') or (text(d, 'optional', props) == 'true'):
            continue
        dv = (text(d, 'version', props) or '').strip('[]()')
        deps.append((text(d, 'groupId', props), text(d, 'artifactId', props), dv.split(',')[0]))
    return packaging, deps


def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r'[.-]', v)]


def main():
    roots, pins = [], {}
    for line in open(os.path.join(ROOT, 'tools', 'deps-roots.txt')):
        line = line.split('#')[0].strip()
        if line:
            g, a, v = line.split(':')
            roots.append((g, a, v))
            pins[(g, a)] = v
    skip = {('org.jetbrains.kotlin', 'kotlin-stdlib-common')}
    chosen, packaging, todo = {}, {}, list(roots)
    while todo:
        fetch(todo)
        nxt = []
        for g, a, v in todo:
            key = (g, a)
            if key in skip:
                continue
            v = pins.get(key, v)
            if key in chosen and vkey(chosen[key]) >= vkey(v):
                continue
            chosen[key] = v
            packaging[key], deps = read(g, a, v)
            for d in deps:
                if d[2] and (d[0], d[1]) not in skip:
                    nxt.append(d)
        todo = [(g, a, pins.get((g, a), v)) for g, a, v in nxt]
    out = []
    for (g, a), v in sorted(chosen.items()):
        kind = 'aar' if packaging[(g, a)] == 'aar' else ('pom' if packaging[(g, a)] == 'pom' else 'jar')
        if kind == 'pom':
            continue
        t = '' if kind == 'jar' else '<type>aar</type>'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    pom = re.sub(r'(<!-- DEPS -->\n).*?(\s*<!-- /DEPS -->)', lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print(len(out), 'dependencies')


if __name__ == '__main__':
    main()
