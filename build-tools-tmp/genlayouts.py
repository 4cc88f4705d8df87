#!/usr/bin/env python3
# Generates plain layouts for the quotation part from the code: for every R.layout.X the views whose
# ids the code looks up near it, with the view type the code casts them to. Layouts that already
# exist are not touched. Ids that no layout takes go to values/quotation_ids.xml.
import os, re, sys
from collections import defaultdict, OrderedDict

ROOT = sys.argv[1]            # src/main/java
RES = sys.argv[2]             # src/main/res
PKGS = ['com/sina/lcs/' + p for p in ('quotation', 'view', 'utils', 'anim', 'popupwindow', 'interfaces', 'viewmodels', 'baseui', 'admin')]

ANDROID = {'View', 'TextView', 'ImageView', 'EditText', 'Button', 'ImageButton', 'LinearLayout', 'RelativeLayout',
           'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'ListView', 'GridView', 'CheckBox', 'CheckedTextView',
           'ProgressBar', 'SeekBar', 'RadioButton', 'RadioGroup', 'ViewStub', 'WebView', 'Switch', 'ViewFlipper',
           'TableLayout', 'Space', 'ViewGroup', 'ToggleButton', 'ImageSwitcher', 'TextSwitcher', 'ViewAnimator',
           'AbsListView', 'ExpandableListView', 'ViewSwitcher'}
KNOWN = {
    'RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
    'ViewPager2': 'androidx.viewpager2.widget.ViewPager2',
    'ViewPager': 'androidx.viewpager.widget.ViewPager',
    'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
    'CoordinatorLayout': 'androidx.coordinatorlayout.widget.CoordinatorLayout',
    'NestedScrollView': 'androidx.core.widget.NestedScrollView',
    'CardView': 'androidx.cardview.widget.CardView',
    'TabLayout': 'com.google.android.material.tabs.TabLayout',
    'AppBarLayout': 'com.google.android.material.appbar.AppBarLayout',
    'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
    'AppCompatTextView': 'androidx.appcompat.widget.AppCompatTextView',
    'AppCompatImageView': 'androidx.appcompat.widget.AppCompatImageView',
}
# types that cannot be inflated as such
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'ViewAnimator': 'ViewFlipper'}
GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'ConstraintLayout', 'CoordinatorLayout',
          'NestedScrollView', 'CardView', 'RadioGroup', 'HorizontalScrollView', 'TableLayout', 'AppBarLayout'}
SIMPLE_RANK = ['View']


def files():
    for p in PKGS:
        for dp, dn, fn in os.walk(os.path.join(ROOT, p)):
            for f in fn:
                if f.endswith(('.java', '.kt')):
                    yield os.path.join(dp, f)


all_classes = {}
for dp, dn, fn in os.walk(ROOT):
    for f in fn:
        if f.endswith(('.java', '.kt')):
            rel = os.path.relpath(os.path.join(dp, f), ROOT)
            all_classes.setdefault(f.split('.')[0], set()).add(os.path.dirname(rel).replace('/', '.') + '.' + f.split('.')[0])
stub_root = os.path.join(os.path.dirname(os.path.dirname(ROOT)), '..', 'stubs', 'src', 'main', 'java')


def resolve(simple, src, pkg):
    simple = simple.split('<')[0].strip().rstrip('?')
    if '.' in simple:
        return simple
    m = re.search(r'^import\s+([\w.]*\.' + re.escape(simple) + r')\s*;?\s*$', src, re.M)
    if m:
        return m.group(1)
    if simple in ANDROID:
        return ABSTRACT.get(simple, simple)
    if simple in KNOWN:
        return KNOWN[simple]
    cands = all_classes.get(simple, set())
    for c in cands:
        if c.rsplit('.', 1)[0] == pkg:
            return c
    if len(cands) == 1:
        return next(iter(cands))
    return None


def decl_types(src):
    t = {}
    for m in re.finditer(r'\b([A-Z]\w*(?:<[^;=()]*?>)?)\s+(\w+)\s*[;=,)]', src):
        t.setdefault(m.group(2), m.group(1))
    for m in re.finditer(r'\b([A-Z]\w*)\s+(\w+(?:\s*,\s*\w+)+)\s*;', src):
        for n in m.group(2).split(','):
            t.setdefault(n.strip(), m.group(1))
    for m in re.finditer(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)', src):
        t.setdefault(m.group(1), m.group(2))
    for m in re.finditer(r'\b(?:lateinit\s+)?var\s+(\w+)\s*:\s*([A-Z][\w.]*)', src):
        t.setdefault(m.group(1), m.group(2))
    return t


layouts = defaultdict(OrderedDict)   # layout -> id -> type
layout_root = {}
loose_ids = OrderedDict()
stub_ids = set()

for path in files():
    src = open(path, encoding='utf-8', errors='ignore').read()
    rel = os.path.relpath(path, ROOT)
    pkg = os.path.dirname(rel).replace('/', '.')
    dt = decl_types(src)
    lay = [(m.start(), m.group(1)) for m in re.finditer(r'\bR\.layout\.(\w+)', src)]
    for m in re.finditer(r'\(\s*([A-Z]\w*)\s*\)\s*[\w.()]*?inflate\(\s*R\.layout\.(\w+)', src):
        layout_root[m.group(2)] = resolve(m.group(1), src, pkg) or m.group(1)
    for m in re.finditer(r'\bR\.id\.(\w+)', src):
        idn = m.group(1)
        pos = m.start()
        line_start = src.rfind('\n', 0, pos) + 1
        line_end = src.find('\n', pos)
        line = src[line_start:line_end]
        before = src[max(0, pos - 200):pos]
        typ = None
        g = re.search(r'(?:findViewById|getView|findView)\s*<\s*([\w.]+)\s*\??\s*>\s*\(\s*$', before)
        if g:
            typ = g.group(1)
        if not typ:
            g = re.search(r'\(\s*([A-Z]\w*)\s*\)\s*[\w.()!?]*\s*(?:findViewById|getView)\s*\(\s*$', before)
            if g:
                typ = g.group(1)
        if not typ:
            g = re.search(r'(\w+)\s*=\s*[\w.()!?]*\s*(?:findViewById|getView)\s*\(\s*$', before)
            if g and g.group(1) in dt:
                typ = dt[g.group(1)]
            g2 = re.search(r'\b([A-Z]\w*)\s+\w+\s*=\s*[\w.()!?]*\s*(?:findViewById|getView)\s*\(\s*$', before)
            if g2:
                typ = g2.group(1)
            g3 = re.search(r'(?:val|var)\s+\w+\s*:\s*([A-Z][\w.]*)\??\s*=\s*[\w.()!?]*\s*(?:findViewById|getView)\s*\(\s*$', before)
            if g3:
                typ = g3.group(1)
        if not typ and re.search(r'(?:\.add|\.replace|pushFragment)\s*\(\s*(?:[\w.]+\s*,\s*)?$', before):
            typ = 'FrameLayout'
        if not typ:
            if re.search(r'\.(setText|setTextColor)\s*\(\s*$', before):
                typ = 'TextView'
            elif re.search(r'\.(setImageResource|setImageDrawable|setImageBitmap)\s*\(\s*$', before):
                typ = 'ImageView'
        full = None
        if typ:
            if typ in ('T', 'V', 'E'):
                full = None
            else:
                full = resolve(typ, src, pkg)
        if full and full.endswith('ViewStub'):
            stub_ids.add(idn)
        targets = sorted(set(l[1] for l in lay))
        target = targets[0] if targets else None
        if target is None:
            if idn not in loose_ids or (full and loose_ids[idn] in (None, 'View')):
                loose_ids[idn] = full
            continue
        for target in targets:
            cur = layouts[target].get(idn)
            if cur is None or cur == 'View' or (full and full != 'View' and cur in ('View', 'FrameLayout')):
                layouts[target][idn] = full or cur or 'View'
    for _, ln in lay:
        layouts.setdefault(ln, OrderedDict())

os.makedirs(os.path.join(RES, 'layout'), exist_ok=True)
made = []
taken = set()
for ln, ids in layouts.items():
    p = os.path.join(RES, 'layout', ln + '.xml')
    taken.update(ids.keys())
    if os.path.exists(p):
        continue
    root = layout_root.get(ln, 'LinearLayout')
    root = ABSTRACT.get(root, root)
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % root,
             '    android:layout_width="match_parent"',
             '    android:layout_height="wrap_content"']
    if root.endswith('LinearLayout'):
        lines.append('    android:orientation="vertical"')
    lines[-1] += '>'
    for idn, typ in ids.items():
        typ = typ or 'View'
        typ = ABSTRACT.get(typ, typ)
        for pre in ('android.widget.', 'android.view.', 'android.webkit.'):
            if typ.startswith(pre) and typ[len(pre):] in ANDROID | {'WebView'}:
                typ = typ[len(pre):]
        if typ == 'ViewStub':
            lines.append('    <ViewStub android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="wrap_content" android:layout="@layout/lcs_quotation_empty_stub" />' % idn)
            continue
        w = 'match_parent'
        if typ.endswith(('ProgressLayout', 'RefreshLayout', 'ScrollView')):
            # These wrap one content child and fail without it.
            lines.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="%s"\n        android:layout_height="wrap_content">\n        <FrameLayout android:layout_width="match_parent" android:layout_height="wrap_content" />\n    </%s>' % (typ, idn, w, typ))
            continue
        lines.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="%s"\n        android:layout_height="wrap_content" />' % (typ, idn, w))
    lines.append('</%s>' % root)
    open(p, 'w').write('\n'.join(lines) + '\n')
    made.append(ln)

ids_path = os.path.join(RES, 'values', 'quotation_ids.xml')
loose = [i for i in loose_ids if i not in taken]
with open(ids_path, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in loose:
        f.write('    <item name="%s" type="id" />\n' % i)
    f.write('</resources>\n')
print('layouts made', len(made), 'loose ids', len(loose), 'stubs', sorted(stub_ids))
unres = sorted({(ln, i, t) for ln, ids in layouts.items() for i, t in ids.items() if t and '.' not in t and t not in ANDROID and t not in ABSTRACT.values()})
for u in unres:
    print('UNRESOLVED', u)
