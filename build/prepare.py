#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

1. Copies src/main/java into target/src, less the files named in build/excludes.txt.
2. Unpacks the Android libraries that Maven fetched into target/libs: each AAR's classes.jar
   (and libs/*.jar) and each plain jar go into target/classes, where both compilers and surefire
   see them. The test AARs in target/libs-test go into target/test-libs-classes.
3. Copies each AAR's res/ through a small pre-pass so that Debian's aapt (v1) reads it, then runs
   aapt once over the app's and the libraries' resources: R classes in
   target/generated-sources/r and the resource table in target/resources.ap_.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources():
    excludes = set()
    with open(os.path.join(ROOT, 'build', 'excludes.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excludes.add(line)
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dst = os.path.join(T, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), ROOT)
            if rel in excludes:
                continue
            out = os.path.join(dst, os.path.relpath(os.path.join(d, name), src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(os.path.join(d, name), out)


def unzip_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/') and n.endswith(('.SF', '.RSA', '.DSA')):
                continue
            if n.endswith('module-info.class'):
                continue
            z.extract(n, into)


def unpack_libraries():
    stamp = os.path.join(T, 'aars', '.done')
    libs = sorted(os.listdir(os.path.join(T, 'libs')))
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(libs):
        return
    shutil.rmtree(os.path.join(T, 'aars'), ignore_errors=True)
    shutil.rmtree(os.path.join(T, 'aars-res'), ignore_errors=True)
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for lib in libs:
        path = os.path.join(T, 'libs', lib)
        if lib.endswith('.aar'):
            out = os.path.join(T, 'aars', lib[:-4])
            with zipfile.ZipFile(path) as z:
                z.extractall(out)
            for d, _, files in os.walk(out):
                for n in files:
                    if n.endswith('.jar'):
                        unzip_classes(os.path.join(d, n), classes)
        elif lib.endswith('.jar'):
            unzip_classes(path, classes)
    test_out = os.path.join(T, 'test-libs-classes')
    for lib in sorted(os.listdir(os.path.join(T, 'libs-test'))):
        with zipfile.ZipFile(os.path.join(T, 'libs-test', lib)) as z:
            with z.open('classes.jar') as c, open(os.path.join(T, 'tmp.jar'), 'wb') as o:
                o.write(c.read())
        unzip_classes(os.path.join(T, 'tmp.jar'), test_out)
    with open(stamp, 'w') as f:
        f.write('\n'.join(libs))


def framework_names():
    """Attribute and style-item names that framework-res (API 29) knows."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def fix_res(src, dst, known):
    """aapt v1 pre-pass over a copy of a library's res/."""
    macros = {}
    for d, _, files in os.walk(src):
        for n in files:
            if n.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, n), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)
    for folder in os.listdir(src):
        q = re.findall(r'-v(\d+)', folder)
        if q and int(q[0]) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for n in os.listdir(os.path.join(src, folder)):
            s, o = os.path.join(src, folder, n), os.path.join(dst, folder, n)
            if not n.endswith('.xml'):
                shutil.copy2(s, o)
                continue
            x = open(s, encoding='utf-8').read()
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', x)
            x = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), x)
            x = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), x)
            x = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', x)
            x = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if m.group(1) in known else '', x)
            x = re.sub(r'<item name="android:(\w+)"[^>]*/>', lambda m: m.group(0) if m.group(1) in known else '', x)
            x = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', x)
            x = x.replace('"@id/', '"@+id/')
            x = re.sub(r'<dimen name="([^"]+)"[^>]*>[\d.]+%</dimen>', r'<item name="\1" type="dimen" format="float">0.5</item>', x)
            open(o, 'w', encoding='utf-8').write(x)


def run_aapt():
    known = None
    res_dirs, packages = [], []
    for lib in sorted(os.listdir(os.path.join(T, 'aars'))):
        base = os.path.join(T, 'aars', lib)
        if not os.path.isdir(base):
            continue
        manifest = os.path.join(base, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(base, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(T, 'aars-res', lib)
            if not os.path.isdir(fixed):
                known = known or framework_names()
                fix_res(res, fixed, known)
            res_dirs.append(fixed)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages),
            '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stderr)
        sys.exit(p.returncode)
    alias_dropped_android_attrs(gen)


def alias_dropped_android_attrs(gen):
    """The pre-pass drops android: attributes that framework-res 29 lacks (e.g. android:lStar), so
    their styleable index fields are missing from the R classes, yet library code reads them (a
    NoSuchFieldError at run time). Each missing X_android_Y is given the index of the library's own
    X_Y attribute, which holds the same value in the AndroidX resources (e.g. lStar)."""
    for lib in sorted(os.listdir(os.path.join(T, 'aars'))):
        base = os.path.join(T, 'aars', lib)
        rtxt, manifest = os.path.join(base, 'R.txt'), os.path.join(base, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(manifest)):
            continue
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        rjava = os.path.join(gen, *m.group(1).split('.'), 'R.java') if m else ''
        if not os.path.exists(rjava):
            continue
        src = open(rjava, encoding='utf-8').read()
        have = dict(re.findall(r'public static final int (\w+) = (\d+);', src))
        extra = []
        for name in re.findall(r'^int styleable (\w+_android_\w+) ', open(rtxt).read(), re.M):
            plain = name.replace('_android_', '_', 1)
            if name not in have and plain in have:
                extra.append('        public static final int %s = %s;\n' % (name, have[plain]))
        if extra:
            i = src.index('public static final class styleable {') + len('public static final class styleable {\n')
            open(rjava, 'w', encoding='utf-8').write(src[:i] + ''.join(extra) + src[i:])


if __name__ == '__main__':
    copy_sources()
    unpack_libraries()
    run_aapt()
