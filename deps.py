#!/usr/bin/env python3
"""Resolves the Android dependencies the way Gradle does and prepares the Maven build.

Maven can't put AARs on a class path and AndroidX POMs defeat its resolver (exact ranges, AAR
dependencies without a type, nearest-wins downgrades). So this script:
  1. walks the POMs of the roots in pom.xml's `android.deps` / `android.test.deps` properties
     (highest requested version wins, ranges and types ignored, BOM/dependencyManagement entries
     count only for artifacts already in the graph, compile and runtime scopes only),
  2. fetches POMs and artifacts with Maven itself, writes each AAR's classes.jar into the local
     repository as that artifact's jar and unpacks its res/,
  3. writes target/android/pom.xml, the parent of pom.xml: the whole graph as a flat list,
  4. links the sources (src/main/java + stubs/ less pom.xml's `embark.excluded` list) into target/src,
  5. runs Debian's aapt for R (app and every AAR package) and target/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET, zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, "target")
M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NS = "{http://maven.apache.org/POM/4.0.0}"

pom_text = open(os.path.join(ROOT, "pom.xml")).read()


def prop(name):
    m = re.search(r"<%s>(.*?)</%s>" % (re.escape(name), re.escape(name)), pom_text, re.S)
    return [l.strip() for l in m.group(1).splitlines() if l.strip() and not l.strip().startswith("#")] if m else []


def vkey(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((2, int(p), ""))
        else:
            rank = {"alpha": 0, "beta": 0, "rc": 1}.get(re.sub(r"\d+", "", p).lower(), 1)
            parts.append((rank, int(re.sub(r"\D", "", p) or 0), p))
    return parts + [(1, 0, "")]


def path(g, a, v, ext):
    return os.path.join(M2, g.replace(".", "/"), a, v, "%s-%s.%s" % (a, v, ext))


def mvn_fetch(items, label):
    """items: (g, a, v, type); one `mvn dependency:resolve` fetches them all."""
    os.makedirs(os.path.join(TARGET, "fetch"), exist_ok=True)
    deps = "".join(
        "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        "</dependency>" % it for it in items)
    with open(os.path.join(TARGET, "fetch", "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>fetch</groupId><artifactId>%s</artifactId><version>1</version>"
                "<dependencies>%s</dependencies></project>" % (label, deps))
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(TARGET, "fetch", "pom.xml"),
                        "dependency:resolve"], capture_output=True, text=True)
    if r.returncode:
        sys.exit("could not fetch %s:\n%s" % (label, r.stdout[-4000:]))


def read_pom(g, a, v):
    root = ET.parse(path(g, a, v, "pom")).getroot()
    t = lambda e, n: (e.findtext(NS + n) or "").strip()
    props = {"project.version": v, "version": v, "pom.version": v}
    for e in root.find(NS + "properties") or []:
        props[e.tag.replace(NS, "")] = (e.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    def deps(parent):
        out = []
        for d in (parent.find(NS + "dependencies") if parent is not None else None) or []:
            out.append((sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version")).strip("[]()"),
                        t(d, "scope") or "compile", t(d, "optional") == "true", t(d, "type")))
        return out
    return t(root, "packaging") or "jar", deps(root), deps(root.find(NS + "dependencyManagement"))


def resolve(roots):
    """Returns {(g, a): version} and {(g, a): packaging} for the closure of roots."""
    want, managed, seen, packaging = {}, {}, set(), {}
    def request(g, a, v):
        if v and "$" not in v and ((g, a) not in want or vkey(v) > vkey(want[(g, a)])):
            want[(g, a)] = v
    for r in roots:
        g, a, v = (r.split(":") + [""])[:3]
        request(g, a, v or managed.get((g, a), ""))
        if not v:
            want.setdefault((g, a), "")
    while True:
        todo = [(g, a, v) for (g, a), v in want.items() if v and (g, a, v) not in seen]
        missing = [(g, a, v, "pom") for g, a, v in todo if not os.path.exists(path(g, a, v, "pom"))]
        if missing:
            mvn_fetch(missing, "poms")
        if not todo:
            break
        for g, a, v in todo:
            seen.add((g, a, v))
            pack, deps, mgmt = read_pom(g, a, v)
            packaging[(g, a, v)] = pack
            for dg, da, dv, scope, opt, typ in mgmt:
                if scope == "import":
                    continue  # a BOM imported by a library governs only that library's own POM
                if dv and ((dg, da) not in managed or vkey(dv) > vkey(managed[(dg, da)])):
                    managed[(dg, da)] = dv
            for dg, da, dv, scope, opt, typ in deps:
                if scope in ("compile", "runtime") and not opt:
                    request(dg, da, dv or managed.get((dg, da), ""))
                    want.setdefault((dg, da), "")
        for key, v in list(want.items()):  # managed versions count for artifacts already in the graph
            if key in managed and (not v or vkey(managed[key]) > vkey(v)):
                want[key] = managed[key]
    for k, v in want.items():
        if not v:
            print("deps.py: no version for %s:%s, left out" % k, file=sys.stderr)
    return {k: v for k, v in want.items() if v}, packaging


def main():
    boms = set()
    main_set, packaging = resolve(prop("android.deps"))
    all_set, packaging2 = resolve(prop("android.deps") + prop("android.test.deps"))
    packaging.update(packaging2)
    for (g, a), v in all_set.items():
        if packaging.get((g, a, v)) == "pom":
            boms.add((g, a))
    # pom.xml declares kotlin-stdlib itself, at the compiler's version
    arts = {k: v for k, v in all_set.items() if k not in boms and k != ("org.jetbrains.kotlin", "kotlin-stdlib")}
    aars = [(g, a, v) for (g, a), v in arts.items() if packaging.get((g, a, v)) == "aar"]
    jars = [(g, a, v) for (g, a), v in arts.items() if packaging.get((g, a, v)) != "aar"]
    need = [(g, a, v, "aar") for g, a, v in aars if not os.path.exists(path(g, a, v, "aar"))]
    need += [(g, a, v, "jar") for g, a, v in jars if not os.path.exists(path(g, a, v, "jar"))]
    if need:
        mvn_fetch(need, "artifacts")
    res_dirs, packages = [], []
    for g, a, v in sorted(aars):
        out = os.path.join(TARGET, "aar", "%s.%s-%s" % (g, a, v))
        with zipfile.ZipFile(path(g, a, v, "aar")) as z:
            names = z.namelist()
            if "classes.jar" in names and not os.path.exists(path(g, a, v, "jar")):
                with open(path(g, a, v, "jar"), "wb") as f:
                    f.write(z.read("classes.jar"))
            if not os.path.isdir(out):
                z.extractall(out, [n for n in names if n.startswith("res/") or n == "AndroidManifest.xml"])
        if "classes.jar" not in names:
            del arts[(g, a)]
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            for d, _, files in os.walk(os.path.join(out, "res", )):
                for fn in files:
                    if "values" in os.path.basename(d) and fn.endswith(".xml"):
                        p = os.path.join(d, fn)
                        s = open(p, encoding="utf-8").read()
                        t = re.sub(r"<id name=", '<item type="id" name=', s)  # aapt v1 wants <item type="id">
                        t = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", t)
                        if t != s:
                            open(p, "w", encoding="utf-8").write(t)
            res_dirs.append(os.path.join(out, "res"))
        m = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(m):
            pkg = ET.parse(m).getroot().get("package")
            if pkg and pkg not in packages:
                packages.append(pkg)
    test_only = set(all_set) - set(main_set)
    deps = "".join(
        "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        "</dependency>\n" % (g, a, v, "<scope>test</scope>" if (g, a) in test_only else "")
        for (g, a), v in sorted(arts.items()))
    os.makedirs(os.path.join(TARGET, "android"), exist_ok=True)
    with open(os.path.join(TARGET, "android", "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>\n'
                "<groupId>com.soldavio</groupId><artifactId>embark-android</artifactId><version>1</version>"
                "<packaging>pom</packaging>\n<dependencies>\n%s</dependencies></project>\n" % deps)
    link_sources()
    run_aapt(res_dirs, packages)


def link_sources():
    src = os.path.join(TARGET, "src")
    shutil.rmtree(src, ignore_errors=True)
    excluded = set(prop("embark.excluded"))
    for base in ("src/main/java", "stubs"):
        for d, _, files in os.walk(os.path.join(ROOT, base)):
            for fn in files:
                rel = os.path.relpath(os.path.join(d, fn), ROOT)
                if rel in excluded or not fn.endswith((".kt", ".java")):
                    continue
                out = os.path.join(src, os.path.relpath(os.path.join(d, fn), os.path.join(ROOT, base)))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                os.symlink(os.path.join(d, fn), out)


def run_aapt(res_dirs, packages):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--extra-packages", ":".join(packages),
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", os.path.join(TARGET, "src"), "-F", os.path.join(TARGET, "resources.ap_")]
    for _ in range(50):
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode == 0:
            return
        # framework-res.apk is API 29: drop each newer android:attr that aapt reports as unknown.
        bad = set(re.findall(r"No resource found that matches the given name: attr '(android:\w+)'", r.stderr))
        bad |= set(re.findall(r"unable to find attribute (android:\w+)", r.stderr))
        if not bad:
            sys.exit("aapt failed:\n" + r.stderr[-4000:])
        for d in res_dirs:
            for dd, _, files in os.walk(d):
                for fn in files:
                    p = os.path.join(dd, fn)
                    s = open(p, encoding="utf-8", errors="replace").read()
                    t = s
                    for b in bad:
                        t = re.sub(r'<attr name="%s"\s*/>' % re.escape(b), "", t)
                        t = re.sub(r'<item name="%s">[^<]*</item>' % re.escape(b), "", t)
                        t = re.sub(r'\s%s="[^"]*"' % re.escape(b), "", t)
                    if t != s:
                        open(p, "w", encoding="utf-8").write(t)
    sys.exit("aapt kept failing")


if __name__ == "__main__":
    main()
