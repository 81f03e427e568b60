#!/usr/bin/env python3
"""Android resource step of the Maven build (no Gradle here).

1. Unzips the classes of every AAR (classes.jar, libs/*.jar) into a class folder, and each AAR's
   res/, R.txt and manifest into the work folder.
2. Copies the app's res and each AAR's res, rewritten for Debian's aapt 1 (API 29).
3. Runs aapt: the resource package that Robolectric reads, and the symbol table.
4. Writes R.java for the app package (all symbols) and for each library package (its R.txt
   symbols, with the app's ids), styleables rebuilt so attrs that aapt 1 can't see stay in place.
"""
import argparse, glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
AAPT_NS = 'http://schemas.android.com/aapt'
EXTRA_PACKAGES = ['com.facebook.stetho', 'io.sentry.android', 'com.prisaza.dm.android.mapsdk']


def sh(*cmd, **kw):
    return subprocess.run(cmd, check=True, capture_output=True, text=True, **kw).stdout


def write_if_changed(path, text):
    if os.path.exists(path):
        with open(path, encoding='utf-8') as f:
            if f.read() == text:
                return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def extract_aars(spec, work):
    src, classes = spec.split('=', 1)
    aars = sorted(glob.glob(os.path.join(src, '*.aar')))
    stamp = '\n'.join(os.path.basename(a) for a in aars)
    stamp_file = os.path.join(classes, '.aars-stamp')
    fresh = not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp)
    if fresh:
        shutil.rmtree(classes, ignore_errors=True)
        os.makedirs(classes)
    out = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(work, name)
        out.append(dest)
        if not fresh and os.path.isdir(dest):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        os.makedirs(dest)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, dest)
                elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = z.extract(entry, dest)
                    with zipfile.ZipFile(jar) as j:
                        for e in j.namelist():
                            if e.endswith('/') or e.endswith('module-info.class') or e.startswith('META-INF/versions/'):
                                continue
                            if e.startswith('META-INF/') and not e.endswith('.kotlin_module'):
                                continue
                            j.extract(e, classes)
    with open(stamp_file, 'w') as f:
        f.write(stamp)
    return out


class Fixer:
    """Rewrites a res folder so that aapt 1 at API 29 reads it."""

    def __init__(self, known_attrs, known_refs):
        self.known_attrs = known_attrs  # android attr names of API 29
        self.known_refs = known_refs    # '@android:type/name' of API 29
        self.macros = {}

    def unknown_ref(self, text):
        for m in re.finditer(r'[@?]android:(?:attr/)?([a-z]+/)?([A-Za-z0-9_.]+)', text or ''):
            typ = (m.group(1) or 'attr/').rstrip('/')
            if typ == 'attr':
                if m.group(2) not in self.known_attrs:
                    return True
            elif '%s/%s' % (typ, m.group(2)) not in self.known_refs:
                return True
        return False

    def collect_macros(self, res):
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            try:
                root = ET.parse(path).getroot()
            except ET.ParseError:
                continue
            for el in root:
                if el.tag == 'macro':
                    self.macros[el.get('name')] = (el.text or '').strip()

    def resolve_macro(self, value):
        seen = 0
        while value and value.startswith('@macro/') and seen < 10:
            value = self.macros.get(value[7:], value)
            seen += 1
        return value

    def fix_values(self, root):
        changed = False
        for el in list(root):
            if el.tag == 'macro':
                root.remove(el)
                changed = True
                continue
            if el.tag == 'id':
                el.tag = 'item'
                el.set('type', 'id')
                changed = True
            if el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction')
                changed = True
            if el.tag == 'declare-styleable':
                seen = set()
                for attr in list(el):
                    name = attr.get('name', '')
                    if name in seen or (name.startswith('android:') and name[8:] not in self.known_attrs):
                        el.remove(attr)
                        changed = True
                        continue
                    seen.add(name)
                    if name.startswith('android:') and (attr.get('format') or len(attr)):
                        attr.attrib.pop('format', None)
                        for child in list(attr):
                            attr.remove(child)
                        changed = True
            for item in list(el.iter()):
                if item.text and '@macro/' in item.text:
                    item.text = self.resolve_macro(item.text.strip())
                    changed = True
                name = item.get('name', '')
                if item.tag == 'item' and name.startswith('android:') and name[8:] not in self.known_attrs:
                    el.remove(item) if item in list(el) else None
                    changed = True
                    continue
                if item is not el and self.unknown_ref(item.text):
                    if item in list(el):
                        el.remove(item)
                    changed = True
            if el.tag not in ('declare-styleable',) and self.unknown_ref(el.text) and el in list(root):
                root.remove(el)
                changed = True
        return changed

    def fix_xml(self, root, out_dir, base, layout):
        """Attributes of layouts, drawables etc.; returns new files to write for inline aapt:attr."""
        changed = False
        extra = []
        for parent in list(root.iter()):
            for child in list(parent):
                if child.tag == '{%s}attr' % AAPT_NS:
                    name = child.get('name')
                    inner = list(child)[0]
                    kind = 'animator' if name == 'android:animation' else 'drawable'
                    fname = '%s_inline_%d' % (base, len(extra))
                    extra.append((kind, fname, inner))
                    parent.remove(child)
                    parent.set(name.replace('android:', '{%s}' % ANDROID_NS).replace('app:', '{http://schemas.android.com/apk/res-auto}'),
                               '@%s/%s' % (kind, fname))
                    changed = True
            for key, value in list(parent.attrib.items()):
                if key.startswith('{%s}' % ANDROID_NS) and key.split('}')[1] not in self.known_attrs:
                    del parent.attrib[key]
                    changed = True
                elif self.unknown_ref(value) or '@macro/' in value:
                    if '@macro/' in value and not self.unknown_ref(self.resolve_macro(value)):
                        parent.set(key, self.resolve_macro(value))
                    else:
                        del parent.attrib[key]
                    changed = True
                elif layout and value.startswith('@id/'):
                    parent.set(key, '@+id/' + value[4:])
                    changed = True
        return changed, extra

    def copy(self, src, dst):
        shutil.rmtree(dst, ignore_errors=True)
        for dirpath, _, files in os.walk(src):
            folder = os.path.basename(dirpath)
            m = re.search(r'-v(\d+)(-|$)', folder)
            if m and int(m.group(1)) >= 30:
                continue
            rel = os.path.relpath(dirpath, src)
            for fn in files:
                s = os.path.join(dirpath, fn)
                d = os.path.join(dst, rel, fn)
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if not fn.endswith('.xml'):
                    shutil.copyfile(s, d)
                    continue
                ET.register_namespace('android', ANDROID_NS)
                ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
                ET.register_namespace('aapt', AAPT_NS)
                ET.register_namespace('tools', 'http://schemas.android.com/tools')
                try:
                    tree = ET.parse(s)
                except ET.ParseError:
                    shutil.copyfile(s, d)
                    continue
                root = tree.getroot()
                if folder.startswith('values'):
                    changed, extra = self.fix_values(root), []
                else:
                    changed, extra = self.fix_xml(root, dst, fn[:-4], folder.startswith('layout'))
                if changed:
                    tree.write(d, encoding='utf-8', xml_declaration=True)
                else:
                    shutil.copyfile(s, d)
                for kind, fname, el in extra:
                    q = folder.split('-', 1)
                    kdir = os.path.join(dst, kind + ('-' + q[1] if len(q) > 1 else ''))
                    os.makedirs(kdir, exist_ok=True)
                    for k, v in list(el.attrib.items()):
                        if k.startswith('{%s}' % ANDROID_NS) and k.split('}')[1] not in self.known_attrs:
                            del el.attrib[k]
                    ET.ElementTree(el).write(os.path.join(kdir, fname + '.xml'), encoding='utf-8', xml_declaration=True)


def framework_names():
    attrs, refs = set(), set()
    for line in sh('aapt', 'dump', 'resources', FRAMEWORK).splitlines():
        m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+):', line)
        if m:
            if m.group(1) == 'attr':
                attrs.add(m.group(2))
            refs.add('%s/%s' % (m.group(1), m.group(2)))
    return attrs, refs


def read_symbols(path):
    """R.txt -> {(type, name): value}; styleable arrays as lists, others as int."""
    out = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, typ, name, value = parts
            value = value.strip()
            if kind == 'int[]':
                out[(typ, name)] = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', value)]
            else:
                out[(typ, name)] = int(value, 0)
    return out


def styleables(symbols):
    """{(styleable, name): list} and index entries -> {styleable: [(attr name, id)]} in index order."""
    out = {}
    for (typ, name), value in symbols.items():
        if typ == 'styleable' and isinstance(value, list):
            out[name] = value
    result = {}
    for sname, ids in out.items():
        entries = [None] * len(ids)
        for (typ, name), idx in symbols.items():
            if typ == 'styleable' and isinstance(idx, int) and name.startswith(sname + '_'):
                attr = name[len(sname) + 1:]
                if idx < len(entries) and entries[idx] is None:
                    entries[idx] = (attr, ids[idx])
        result[sname] = entries
    return result


def rebuild_styleable(entries, app):
    """[(attr, id from its own table)] -> sorted [(attr, id)] with app ids for app attrs."""
    out = []
    for entry in entries:
        if entry is None:
            continue
        attr, old = entry
        if attr.startswith('android_'):
            out.append((attr, old))
        elif ('attr', attr) in app:
            out.append((attr, app[('attr', attr)]))
    return sorted(set(out), key=lambda e: e[1])


def write_r(gen, package, symbols, styles):
    lines = ['/* Generated by tools/android_res.py from aapt\'s symbols. */', 'package %s;' % package, '',
             'public final class R {']
    types = sorted({t for t, _ in symbols} | ({'styleable'} if styles else set()))
    for typ in types:
        lines.append('    public static final class %s {' % typ)
        if typ == 'styleable':
            for sname in sorted(styles):
                entries = styles[sname]
                lines.append('        public static final int[] %s = { %s };' % (sname, ', '.join('0x%08x' % i for _, i in entries)))
                for i, (attr, _) in enumerate(entries):
                    lines.append('        public static final int %s_%s = %d;' % (sname, attr, i))
        else:
            for (t, name), value in sorted(symbols.items()):
                if t == typ:
                    lines.append('        public static final int %s = 0x%08x;' % (name, value))
        lines.append('    }')
    lines.append('}')
    write_if_changed(os.path.join(gen, package.replace('.', '/'), 'R.java'), '\n'.join(lines) + '\n')


def manifest_package(path):
    return ET.parse(path).getroot().get('package')


def main():
    p = argparse.ArgumentParser()
    p.add_argument('--aars', action='append', default=[])
    p.add_argument('--work', required=True)
    p.add_argument('--manifest', required=True)
    p.add_argument('--res', required=True)
    p.add_argument('--assets')
    p.add_argument('--gen', required=True)
    p.add_argument('--apk', required=True)
    p.add_argument('--android-jar')
    a = p.parse_args()
    os.makedirs(a.work, exist_ok=True)
    libs = []
    for spec in a.aars:
        libs += extract_aars(spec, a.work)
    main_aars = set(extract_aars_names(a.aars[0])) if a.aars else set()

    attrs, refs = framework_names()
    fixer = Fixer(attrs, refs)
    lib_res = [d for d in libs if os.path.isdir(os.path.join(d, 'res')) and os.path.basename(d) in main_aars]
    for d in lib_res:
        fixer.collect_macros(os.path.join(d, 'res'))
    inputs = hashlib.sha1()
    for dirpath, _, files in sorted(os.walk(a.res)):
        for fn in sorted(files):
            st = os.stat(os.path.join(dirpath, fn))
            inputs.update(('%s %d %d\n' % (os.path.join(dirpath, fn), st.st_mtime_ns, st.st_size)).encode())
    inputs.update(('\n'.join(lib_res) + open(a.manifest).read() + open(__file__).read()).encode())
    stamp = os.path.join(a.work, 'inputs.sha1')
    symbols_txt = os.path.join(a.work, 'symbols', 'R.txt')
    if not (os.path.exists(stamp) and open(stamp).read() == inputs.hexdigest() and os.path.exists(a.apk)
            and os.path.exists(symbols_txt)):
        app_res = os.path.join(a.work, 'app-res-0')
        if os.path.isdir(a.res):
            fixer.copy(a.res, app_res)
        else:
            os.makedirs(app_res, exist_ok=True)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--max-res-version', '29',
               '-M', a.manifest, '-I', FRAMEWORK, '-J', os.path.join(a.work, 'aapt-r'), '-F', a.apk,
               '--output-text-symbols', os.path.join(a.work, 'symbols'), '-S', app_res]
        for d in lib_res:
            fixed = os.path.join(d, 'res-fixed')
            if not os.path.isdir(fixed):
                fixer.copy(os.path.join(d, 'res'), fixed)
            cmd += ['-S', fixed]
        if a.assets and os.path.isdir(a.assets):
            cmd += ['-A', a.assets]
        os.makedirs(os.path.join(a.work, 'aapt-r'), exist_ok=True)
        os.makedirs(os.path.join(a.work, 'symbols'), exist_ok=True)
        with open(os.path.join(os.path.dirname(a.apk), 'aapt-command.txt'), 'w') as f:
            f.write(' '.join(cmd) + '\n')
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode:
            sys.stderr.write(r.stderr)
            sys.exit('aapt failed')
        with open(stamp, 'w') as f:
            f.write(inputs.hexdigest())

    app = read_symbols(symbols_txt)
    app_styles = {k: v for k, v in styleables(app).items()}
    styles = {k: rebuild_styleable(v, app) for k, v in app_styles.items()}
    lib_tables = []
    for d in lib_res + [d for d in libs if os.path.basename(d) in main_aars and d not in lib_res]:
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            lib_tables.append((manifest_package(os.path.join(d, 'AndroidManifest.xml')), read_symbols(rtxt)))
    for _, table in lib_tables:
        for sname, entries in styleables(table).items():
            merged = dict(styles.get(sname, []))
            for attr, value in rebuild_styleable(entries, app):
                merged.setdefault(attr, value)
            styles[sname] = sorted(merged.items(), key=lambda e: e[1])
    plain = {k: v for k, v in app.items() if k[0] != 'styleable'}
    package = manifest_package(a.manifest)
    write_r(a.gen, package, plain, styles)
    for lib_pkg, table in lib_tables:
        names = {k for k in table if k[0] != 'styleable'}
        lib_syms = {k: plain[k] for k in names if k in plain}
        lib_styles = {s: styles[s] for s in styleables(table) if s in styles}
        write_r(a.gen, lib_pkg, lib_syms, lib_styles)
    for extra in EXTRA_PACKAGES:
        write_r(a.gen, extra, plain, styles)


def extract_aars_names(spec):
    return [os.path.basename(x)[:-4] for x in glob.glob(os.path.join(spec.split('=', 1)[0], '*.aar'))]


if __name__ == '__main__':
    main()
