#!/usr/bin/env python3
"""Build helper run by Maven before compiling (no Android SDK or Gradle here).

1. Links src/main/java into target/app-src, less what build/left-out.txt lists (a later line
   starting with ! takes a file back in).
2. Unpacks each AAR that Maven copied to target/aars: its jars into target/classes, its res/ into
   target/aar/<name>/res, rewritten where Debian's aapt (v1) rejects newer syntax.
3. Builds target/overlay.apk: the names of Android's SDK 35 framework that framework-res.apk (API 29)
   lacks, at their real ids, so that the libraries' resources link.
4. Runs aapt over src/main/res and the libraries' res: R for the app and target/resources.apk,
   which Robolectric reads; then an R class for each library package from that AAR's R.txt.
Usage: android.py <android-all.jar>
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
APP_SRC = os.path.join(TARGET, 'app-src')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.peltebex.imyanmarmarket'


def link_sources():
    patterns = [l.strip() for l in open(os.path.join(ROOT, 'build', 'left-out.txt'))
                if l.strip() and not l.startswith('#')]
    shutil.rmtree(APP_SRC, ignore_errors=True)
    for folder, _, names in os.walk(SRC):
        for name in names:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC)
            matched = [p for p in patterns if fnmatch.fnmatch(rel, p.lstrip('!'))]
            if matched and not matched[-1].startswith('!'):
                continue
            os.makedirs(os.path.join(APP_SRC, os.path.dirname(rel)), exist_ok=True)
            os.symlink(path, os.path.join(APP_SRC, rel))


def unpack_jar(data):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if (entry.endswith('/') or entry.endswith('module-info.class') or entry.startswith('META-INF/versions')
                    or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', entry)):
                continue
            jar.extract(entry, CLASSES)


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    # PinView declares material's cursorColor again as reference|color; aapt v1 wants one format.
    text = text.replace('<attr format="reference|color" name="cursorColor"/>', '<attr format="color" name="cursorColor"/>')

    def styleable(m):
        return re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text, macros


def unpack_aars():
    """Returns [(package, R.txt path, res dir)] for each AAR."""
    libs, macros = [], {}
    aars = os.path.join(TARGET, 'aars')
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        out = os.path.join(TARGET, 'aar', name[:-4])
        if not os.path.isdir(out):
            tmp = out + '.tmp'
            shutil.rmtree(tmp, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as aar:
                aar.extractall(tmp)
            jars = ['classes.jar']
            if os.path.isdir(os.path.join(tmp, 'libs')):
                jars += ['libs/' + j for j in sorted(os.listdir(os.path.join(tmp, 'libs'))) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(os.path.join(tmp, jar)):
                    unpack_jar(os.path.join(tmp, jar))
            os.rename(tmp, out)
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, 'res')
        fixed = os.path.join(out, 'res-fixed')
        if os.path.isdir(res) and not os.path.isdir(fixed):
            for folder, _, files in os.walk(res):
                for f in files:
                    path = os.path.join(folder, f)
                    dest = os.path.join(fixed, os.path.relpath(path, res))
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    if f.endswith('.xml'):
                        text = open(path, encoding='utf-8').read()
                        if os.path.basename(folder).startswith('values'):
                            text, found = fix_values(text)
                            macros.update(found)
                        else:
                            text = text.replace('@id/', '@+id/')
                        open(dest, 'w', encoding='utf-8').write(text)
                    else:
                        shutil.copy(path, dest)
        libs.append((package, os.path.join(out, 'R.txt'), fixed if os.path.isdir(fixed) else None))
    if macros:
        for _, _, fixed in libs:
            for folder, _, files in os.walk(fixed or ''):
                for f in files:
                    if f.endswith('.xml'):
                        path = os.path.join(folder, f)
                        text = open(path, encoding='utf-8').read()
                        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                        if new != text:
                            open(path, 'w', encoding='utf-8').write(new)
    return libs


OVERLAY_LISTER = r'''
public class ListFramework {
    public static void main(String[] a) throws Exception {
        for (Class<?> c : Class.forName("android.R").getClasses())
            for (java.lang.reflect.Field f : c.getFields())
                if (f.getType() == int.class) System.out.println(c.getSimpleName() + " " + f.getName() + " " + f.getInt(null));
    }
}
'''
DEFINITION = {'attr': '<attr name="{n}"/>', 'color': '<color name="{n}">#ff000000</color>',
              'dimen': '<dimen name="{n}">0dp</dimen>', 'string': '<string name="{n}"></string>',
              'style': '<style name="{n}"/>', 'id': '<item type="id" name="{n}"/>',
              'drawable': '<drawable name="{n}">#00000000</drawable>', 'integer': '<integer name="{n}">0</integer>',
              'bool': '<bool name="{n}">false</bool>', 'fraction': '<item type="fraction" name="{n}">0%</item>'}


def build_overlay(android_all):
    apk = os.path.join(TARGET, 'overlay.apk')
    if os.path.exists(apk):
        return apk
    work = os.path.join(TARGET, 'overlay')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    lister = os.path.join(work, 'ListFramework.java')
    open(lister, 'w').write(OVERLAY_LISTER)
    listed = subprocess.run(['java', '-cp', android_all, lister], capture_output=True, text=True, check=True).stdout
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True, check=True).stdout
    have = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+):', dump))
    types = {t: (int(i, 16) >> 16) & 0xff for i, t in re.findall(r'spec resource (0x[0-9a-f]+) android:([a-z]+)/', dump)}
    values, public = [], []
    for line in listed.splitlines():
        kind, name, value = line.split()
        value = int(value)
        if kind not in DEFINITION or f'{kind}/{name}' in have or (value >> 16) & 0xff != types.get(kind):
            continue
        values.append('  ' + DEFINITION[kind].format(n=name))
        public.append(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>')
    open(os.path.join(work, 'res', 'values', 'values.xml'), 'w').write(
        '<resources>\n' + '\n'.join(values) + '\n</resources>\n')
    open(os.path.join(work, 'res', 'values', 'public.xml'), 'w').write(
        '<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    open(os.path.join(work, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
                    '-S', os.path.join(work, 'res'), '-F', apk], check=True)
    return apk


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(libs, merged):
    by_package = {}
    for package, rtxt, _ in libs:
        if package != APP_PACKAGE and os.path.exists(rtxt):
            by_package.setdefault(package, {}).update(read_symbols(rtxt))
    for package, symbols in by_package.items():
        kinds = {}
        for (kind, name) in symbols:
            if (kind, name) in merged:
                java_type, value = merged[(kind, name)]
                kinds.setdefault(kind, []).append(f'    public static final {java_type} {name} = {value};')
        body = ''.join(f'  public static final class {k} {{\n' + '\n'.join(v) + '\n  }\n' for k, v in sorted(kinds.items()))
        folder = os.path.join(R_SRC, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w').write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


def main():
    android_all = sys.argv[1]
    link_sources()
    libs = unpack_aars()
    overlay = build_overlay(android_all)
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    symbols = os.path.join(TARGET, 'r')
    os.makedirs(symbols, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK, '-I', overlay,
               '-J', R_SRC, '-F', os.path.join(TARGET, 'resources.apk'), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, _, res in libs:
        if res:
            command += ['-S', res]
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):  # chat: the chat page
        command += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    run = subprocess.run(command + ['--output-text-symbols', symbols], capture_output=True, text=True)
    errors = [l for l in run.stderr.splitlines() if 'is beyond type entryCount' not in l]
    print('\n'.join(errors), file=sys.stderr)
    if run.returncode:
        sys.exit('aapt failed')
    write_library_r(libs, read_symbols(os.path.join(symbols, 'R.txt')))


if __name__ == '__main__':
    main()
