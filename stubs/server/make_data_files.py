# Writes the stand-in server's seed objects under data/objects: tiny PNGs for the school icons,
# topic avatars and banners and the ad banner, and the small package file offered as the latest
# version. Run once: python3 stubs/server/make_data_files.py
import os, struct, zlib, zipfile

HERE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "objects")


def png(path, w, h, rgb, stripe):
    rows = b""
    for y in range(h):
        row = b"\x00"
        for x in range(w):
            row += bytes(stripe if (x // 8 + y // 8) % 2 else rgb)
        rows += row

    def chunk(kind, data):
        c = struct.pack(">I", len(data)) + kind + data
        return c + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    write(path, data)


def write(path, data):
    full = os.path.join(HERE, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)


colours = [(54, 189, 237), (240, 120, 60), (90, 180, 90), (200, 80, 160), (120, 120, 220)]
for i, c in enumerate(colours[:4]):
    png("school/%d.png" % (i + 1), 32, 32, c, (255, 255, 255))
for i, c in enumerate(colours):
    png("topic/avatar%d.png" % (i + 1), 32, 32, c, (250, 250, 250))
for i, c in enumerate(colours[:3]):
    png("topic/banner%d.png" % (i + 1), 120, 40, c, (255, 255, 255))
png("ad/banner.png", 120, 40, (255, 200, 40), (54, 189, 237))

pkg = os.path.join(HERE, "download", "taldetix-1.1.apk")
os.makedirs(os.path.dirname(pkg), exist_ok=True)
with zipfile.ZipFile(pkg, "w") as z:
    z.writestr(zipfile.ZipInfo("version.txt", (2015, 1, 1, 0, 0, 0)), "versionCode=2\nversionName=1.1\n")
