#!/usr/bin/env python3
"""Android side of the Maven build, run in generate-sources.

1. Unpacks each AAR's classes.jar (and libs/*.jar) into target/classes.
2. Copies each AAR's res/ into target/aar-res, rewriting the few aapt2-only forms that aapt v1 rejects.
3. Runs Debian's aapt on src/main/res plus the AAR resources: R.java for co.thor.irjez and target/resources.ap_.
   The app R's nested classes are made non-final and each library package gets an R whose nested classes
   extend the app's, so library code finds its resources through the app's ids.
4. Lays out target/src-filtered: every file under src/main/java except those listed in build/excluded.txt.
5. Writes the Robolectric test config that points at the resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
FILTERED = os.path.join(TARGET, 'src-filtered')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'co.thor.irjez'
AAPT_ATTR = re.compile(r'<aapt:attr name="([^"]+)">\s*(.*?)\s*</aapt:attr>', re.S)


def aars():
    with open(os.path.join(TARGET, 'aar-classpath.txt')) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack_classes(aar, z):
    for name in z.namelist():
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            with zipfile.ZipFile(z.open(name)) as jar:
                for entry in jar.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/') and entry.endswith(('.SF', '.RSA', '.DSA')):
                        continue
                    jar.extract(entry, CLASSES)


def rewrite(path, text):
    parts = path.replace(os.sep, '/').split('/')
    folder = parts[-2]
    if folder.startswith('values'):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


def extract_inline(path, text, out_dir, counter):
    """Moves each <aapt:attr> block to its own drawable file and references it."""
    def move(m):
        counter[0] += 1
        name = 'aapt_inline_%s_%d' % (re.sub(r'\W', '_', os.path.splitext(os.path.basename(path))[0]), counter[0])
        body = m.group(2)
        if 'xmlns:android' not in body:
            body = re.sub(r'^<(\w[\w.-]*)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
        os.makedirs(os.path.join(out_dir, 'drawable'), exist_ok=True)
        with open(os.path.join(out_dir, 'drawable', name + '.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
        return '<!--inline:%s=@drawable/%s-->' % (m.group(1), name)
    text = AAPT_ATTR.sub(move, text)
    # Put the moved attributes back on their parent element as references.
    while '<!--inline:' in text:
        m = re.search(r'<!--inline:([^=]+)=([^>]+)-->', text)
        start = text.rfind('<', 0, m.start())
        while text[start + 1] in '!/':
            start = text.rfind('<', 0, start)
        end = text.find('>', start)
        tag = text[start:end]
        if tag.endswith('/'):
            tag = tag[:-1]
        text = text[:start] + tag + ' %s="%s"' % (m.group(1), m.group(2)) + text[end:m.start()] + text[m.end():]
    return text


def copy_res(aar, z, dest):
    counter = [0]
    for name in z.namelist():
        if not name.startswith('res/') or name.endswith('/'):
            continue
        rel = name[4:]
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        data = z.read(name)
        if name.endswith('.xml'):
            text = rewrite(rel, data.decode('utf-8'))
            if '<aapt:attr' in text:
                text = extract_inline(rel, text, dest, counter)
            data = text.encode('utf-8')
        with open(out, 'wb') as f:
            f.write(data)


def library_packages():
    packages = []
    for aar in aars():
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
            packages.append((aar, pkg, has_res))
    return packages


def prepare_aars(packages):
    stamp = os.path.join(TARGET, 'aar-unpacked.txt')
    key = '\n'.join(a for a, _, _ in packages)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    shutil.rmtree(AAR_RES, ignore_errors=True)
    for aar, pkg, has_res in packages:
        with zipfile.ZipFile(aar) as z:
            unpack_classes(aar, z)
            if has_res:
                copy_res(aar, z, os.path.join(AAR_RES, os.path.basename(aar)[:-4]))
    with open(stamp, 'w') as f:
        f.write(key)


def run_aapt(packages):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for aar, _, has_res in packages:
        if has_res:
            cmd += ['-S', os.path.join(AAR_RES, os.path.basename(aar)[:-4])]
    cmd += ['-J', GEN, '--custom-package', APP_PACKAGE, '-F', os.path.join(TARGET, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    r_path = os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java')
    with open(r_path) as f:
        r_text = f.read().replace('public static final class', 'public static class')
    with open(r_path, 'w') as f:
        f.write(r_text)
    kinds = re.findall(r'public static class (\w+)', r_text)
    for pkg in sorted({p for _, p, _ in packages if p != APP_PACKAGE}):
        out = os.path.join(GEN, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        body = ''.join('  public static final class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k) for k in kinds)
        with open(out, 'w') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def excluded():
    out = set()
    with open(os.path.join(ROOT, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                out.add(line.split(':', 1)[0].strip())
    return out


def filter_sources():
    shutil.rmtree(FILTERED, ignore_errors=True)
    skip = excluded()
    src = os.path.join(ROOT, 'src', 'main', 'java')
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, ROOT).replace(os.sep, '/')
            if rel in skip:
                continue
            out = os.path.join(FILTERED, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(path, out)


def test_config():
    out = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (os.path.join(TARGET, 'resources.ap_'), MANIFEST, APP_PACKAGE))


def main():
    os.makedirs(CLASSES, exist_ok=True)
    packages = library_packages()
    prepare_aars(packages)
    run_aapt(packages)
    filter_sources()
    test_config()


if __name__ == '__main__':
    main()
