#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied (classes onto the class paths, res/ to aapt), fixes what
Debian's aapt 1 rejects in them, builds R and the resource APK, and writes Robolectric's test config."""
import os, re, shutil, subprocess, sys, zipfile

root, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
aars = os.path.join(target, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(scope):
    classes = os.path.join(aars, "classes-" + scope)
    os.makedirs(classes, exist_ok=True)
    found = []
    folder = os.path.join(aars, scope)
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        jar.extractall(classes, [n for n in jar.namelist() if not n.startswith("META-INF/")])
            if scope == "main":
                out = os.path.join(aars, "res", name[:-4])
                aar.extractall(out, [n for n in aar.namelist() if n.startswith("res/") or n in ("AndroidManifest.xml", "R.txt")])
                found.append(out)
    return found


def fix_values(res):
    for folder, _, files in os.walk(res):
        for file in files:
            if not (os.path.basename(folder).startswith("values") and file.endswith(".xml")):
                continue
            path = os.path.join(folder, file)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", fixed)
            fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


libraries = unpack("main")
unpack("test")
packages, ids = [], set()
for lib in libraries:
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    txt = os.path.join(lib, "R.txt")
    if os.path.exists(txt):
        with open(txt) as f:
            ids.update(line.split()[2] for line in f if line.startswith("int id "))
    fix_values(os.path.join(lib, "res"))
ids_res = os.path.join(aars, "ids", "values")
os.makedirs(ids_res)
with open(os.path.join(ids_res, "ids.xml"), "w") as f:
    f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(root, "src/main/res")]
for lib in libraries:
    if os.path.isdir(os.path.join(lib, "res")):
        command += ["-S", os.path.join(lib, "res")]
command += ["-S", os.path.dirname(ids_res), "-A", os.path.join(root, "src/main/assets"), "-J", gen,
            "--extra-packages", ":".join(sorted(set(packages))), "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)

config = os.path.join(aars, "test-config", "com", "android", "tools")
os.makedirs(config)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galsato.weightgainhalva\n"
            % (os.path.join(root, "src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_")))
