#!/usr/bin/env python3
"""The project's resource step, run by the pom in generate-sources (see ../shared/BUILD.md).

Unpacks the AARs' classes into target/classes (test-only AARs into target/test-classes), merges the
app's and the AARs' resources, filters them for aapt1 and Debian's API 29 framework-res.apk, runs
aapt to make R and the resource apk, writes a slim R class for each AAR package and the
test_config.properties that Robolectric reads.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.nortaza.rafalemaxtvtvboxapp"
TARGET = "target"
ANDROID = os.path.join(TARGET, "android")
WORK = os.path.join(ANDROID, "work")
GEN = os.path.join(TARGET, "generated-sources", "aapt")
TEST_RES = os.path.join(TARGET, "generated-test-resources")
MANIFEST = "src/main/AndroidManifest.xml"


def read_list(name):
    path = os.path.join(ANDROID, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def inputs_hash(aars):
    h = hashlib.sha256()
    files = [MANIFEST, __file__] + aars
    for root in ("src/main/res", "src/main/assets"):
        files += sorted(glob.glob(root + "/**/*", recursive=True))
    for f in files:
        if os.path.isfile(f):
            h.update(f.encode())
            h.update(open(f, "rb").read() if not f.endswith(".aar") else str(os.path.getmtime(f)).encode())
    return h.hexdigest()


def public_framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x(\w+)", out):
        if int(m.group(3), 16) & 0x40000000:
            names.add((m.group(1), m.group(2)))
    return names


def unpack(aar, dest, record):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            data = z.read(j)
            tmp = os.path.join(WORK, "tmp.jar")
            open(tmp, "wb").write(data)
            with zipfile.ZipFile(tmp) as cz:
                for n in cz.namelist():
                    service = n.startswith("META-INF/services/")
                    if n.endswith("/") or (n.startswith("META-INF/") and not service and not n.endswith(".kotlin_module")):
                        continue
                    out = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "ab" if service else "wb") as f:  # service files of several AARs are merged
                        f.write(cz.read(n) + (b"\n" if service else b""))
                    record.append(out)


class Filter:
    def __init__(self, public):
        self.public = public
        self.macros = {}
        self.local_attrs = set()
        self.dropped = set()

    def is_public(self, kind, name):
        return (kind, name) in self.public

    def collect_macros(self, text):
        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
            self.macros[m.group(1)] = m.group(2).strip()

    def fw_refs_ok(self, text):
        for m in re.finditer(r"[@?]android:(?:attr/)?(\w+)/(\w+)|\?android:attr/(\w+)|\?android:(\w+)", text):
            if m.group(3) or m.group(4):
                name = m.group(3) or m.group(4)
                if not self.is_public("attr", name):
                    self.dropped.add("attr/" + name)
                    return False
            elif m.group(1) and not self.is_public(m.group(1), m.group(2)):
                self.dropped.add(m.group(1) + "/" + m.group(2))
                return False
        return True

    def expand_macros(self, text):
        for _ in range(5):
            text = re.sub(r"@macro/(\w+)", lambda m: self.macros.get(m.group(1), m.group(0)), text)
        return text

    def values(self, text):
        text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', "", text, flags=re.S)
        text = self.expand_macros(text)
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([\d.]+%)\s*</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

        def styleable(m):
            body = m.group(0)

            def attr(a):
                name = a.group(1)
                if not self.is_public("attr", name):
                    self.local_attrs.add(name)
                    return '<attr name="android_%s"/>' % name
                return '<attr name="android:%s"/>' % name
            return re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', attr, body)
        text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)

        def item(m):
            whole, name = m.group(0), m.group(1)
            if name.startswith("android:") and not self.is_public("attr", name[8:]):
                self.dropped.add("attr/" + name[8:])
                return ""
            return whole if self.fw_refs_ok(whole) else ""
        text = re.sub(r'<item\s+name="([^"]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)

        def simple(m):
            return m.group(0) if self.fw_refs_ok(m.group(0)) else ""
        text = re.sub(r"<(color|drawable|dimen|string|integer|bool)\s+name=[^>]*>[^<]*</\1>", simple, text)
        return text

    def xml(self, text):
        text = re.sub(r'"@id/', '"@+id/', self.expand_macros(text))

        def attribute(m):
            whole, name, value = m.group(0), m.group(1), m.group(2)
            if not self.is_public("attr", name):
                self.dropped.add("attr/" + name)
                return ""
            return whole if self.fw_refs_ok(value) else ""
        return re.sub(r'\sandroid:(\w+)="([^"]*)"', attribute, text)


def main():
    aars_main = read_list("aars-main.txt")
    aars_all = read_list("aars-all.txt")
    digest = inputs_hash(aars_all)
    stamp = os.path.join(ANDROID, "inputs.sha256")
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(os.path.join(ANDROID, "resources.ap_")) \
            and os.path.exists(os.path.join(TARGET, "classes")):
        print("android resources: up to date")
        return
    record_file = os.path.join(ANDROID, "unpacked.txt")
    if os.path.exists(record_file):
        for f in open(record_file).read().split("\n"):
            if f and os.path.exists(f):
                os.remove(f)
    shutil.rmtree(WORK, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(WORK)
    record = []
    main_set = set(aars_main)
    res_dirs, packages = [], []
    for i, aar in enumerate(aars_all):
        unpack(aar, os.path.join(TARGET, "classes" if aar in main_set else "test-classes"), record)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
            if rtxt.strip():
                packages.append((pkg, rtxt))
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                d = os.path.join(WORK, "aar%03d" % i)
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        out = os.path.join(d, n[4:])
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        open(out, "wb").write(z.read(n))
                res_dirs.append(d)
    open(record_file, "w").write("\n".join(record))

    app_res = os.path.join(WORK, "app")
    if os.path.isdir("src/main/res"):
        shutil.copytree("src/main/res", app_res)
    else:
        os.makedirs(app_res)
    all_dirs = [app_res] + res_dirs
    flt = Filter(public_framework_names())
    for d in all_dirs:
        for sub in list(os.listdir(d)):
            m = re.search(r"-v(\d+)(-|$)", sub)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(d, sub))
        for f in glob.glob(d + "/values*/*.xml"):
            flt.collect_macros(open(f, encoding="utf-8").read())
    for d in all_dirs:
        for f in glob.glob(d + "/*/*.xml"):
            folder = os.path.basename(os.path.dirname(f))
            text = open(f, encoding="utf-8").read()
            text = flt.values(text) if folder.startswith("values") else flt.xml(text)
            open(f, "w", encoding="utf-8").write(text)
    if flt.local_attrs:
        os.makedirs(app_res + "/values", exist_ok=True)
        attrs = "".join('<attr name="android_%s" format="reference|color|float|dimension|string|integer|boolean"/>\n' % a
                        for a in sorted(flt.local_attrs))
        open(app_res + "/values/zz_android_attrs.xml", "w").write("<resources>\n%s</resources>\n" % attrs)
    for name in sorted(flt.dropped):
        print("android resources: dropped framework reference " + name)

    os.makedirs(GEN, exist_ok=True)
    manifest = os.path.join(WORK, "AndroidManifest.xml")  # aapt's copy: attributes API 29 lacks are dropped
    open(manifest, "w", encoding="utf-8").write(flt.xml(open(MANIFEST, encoding="utf-8").read()))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK]
    for d in all_dirs:
        cmd += ["-S", d]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-J", GEN, "--output-text-symbols", ANDROID, "-F", os.path.join(ANDROID, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)

    symbols = {}
    for line in open(os.path.join(ANDROID, "R.txt")):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    for pkg, rtxt in packages:
        if pkg == PACKAGE:
            continue
        classes = {}
        for line in rtxt.splitlines():
            parts = line.strip().split(" ", 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in symbols:
                continue
            jtype, value = symbols[(parts[1], parts[2])]
            decl = "public static final int%s %s = %s;" % ("[]" if jtype == "int[]" else "", parts[2], value)
            classes.setdefault(parts[1], set()).add(decl)
        body = "".join("  public static final class %s {\n%s  }\n" % (k, "".join("    %s\n" % d for d in sorted(v)))
                       for k, v in sorted(classes.items()))
        out = os.path.join(GEN, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w").write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))

    os.makedirs(os.path.join(TEST_RES, "com/android/tools"), exist_ok=True)
    with open(os.path.join(TEST_RES, "com/android/tools/test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        f.write("android_merged_assets=%s\n" % os.path.abspath("src/main/assets"))
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(ANDROID, "resources.ap_")))
        f.write("android_custom_package=%s\n" % PACKAGE)
    open(stamp, "w").write(digest)
    print("android resources: %d AARs, %d resource folders, %d R classes" % (len(aars_all), len(all_dirs), len(packages)))


if __name__ == "__main__":
    main()
