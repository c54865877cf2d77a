#!/usr/bin/env python3
"""Stand-in for the radio backend (Radio_online.php and xskt.php), standard library only.

POST form fields (x-www-form-urlencoded) to any path ending in Radio_online.php or
xskt.php; field `command` picks the answer, computed from data.json:
  radio_get_category_menu, radio_get_category, radio_get_channel_by_catid,
  radio_get_detail, radio_search_channel, bc_get_detail_by_channel (Radio_online.php)
  get_upgrade (xskt.php).
Answers are JSON {"result": [...]} or {"result": "norow"}. Data lives under the
location key "RADRU"; any other location answers "norow". GET /img/<name> serves
PNGs from img/ beside this script; image and stream URLs point back at this server.

Run: python3 stubs/backend.py [port] [data.json]   (port 0 = any free port)
Prints one line "PORT <n>" once listening, then serves until killed.
"""
import datetime
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
IMG_DIR = os.path.join(HERE, "img")
DATA = {}
NOROW = "norow"
DAYS = ["mon", "tue", "wed", "thu", "fri", "sat", "sun"]
PROGRAM_FIELDS = ["STARTTIME", "TIMELAST", "TIMEDETAIL", "TYPE", "PROGRAM", "DETAIL", "NOTE", "LINK"]


def to_int(s):
    try:
        return int(str(s).strip())
    except (TypeError, ValueError):
        return None


def paged(items, page, size):
    p = to_int(page)
    if p is None or p < 1:
        return []
    return items[(p - 1) * size:p * size]


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def base(self):
        host = self.headers.get("Host")
        if not host:
            host = "%s:%d" % self.server.server_address[:2]
        return "http://%s/" % host

    def img_url(self, name):
        return self.base() + "img/" + urllib.parse.quote(name) if name else ""

    def channel_row(self, ch):
        return {"ID": ch["ID"], "NAME": ch["NAME"], "LOCATIONFM": ch["LOCATIONFM"],
                "ICON": self.img_url(ch.get("ICON", ""))}

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = urllib.parse.urlparse(self.path).path
        if path.startswith("/img/"):
            name = os.path.basename(urllib.parse.unquote(path[5:]))
            f = os.path.join(IMG_DIR, name)
            if name and os.path.isfile(f):
                with open(f, "rb") as fh:
                    return self.send(200, fh.read(), "image/png")
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        if not urllib.parse.urlparse(self.path).path.endswith(("Radio_online.php", "xskt.php")):
            return self.send(404, b"not found", "text/plain")
        n = to_int(self.headers.get("Content-Length")) or 0
        body = self.rfile.read(n).decode("utf-8", "replace")
        self.answer(urllib.parse.parse_qs(body, keep_blank_values=True))

    def answer(self, form):
        f = {k: v[0] for k, v in form.items()}
        rows = self.compute(f.get("command", ""), f)
        out = json.dumps({"result": rows or NOROW}, ensure_ascii=False).encode("utf-8")
        self.send(200, out, "application/json; charset=utf-8")

    def compute(self, cmd, f):
        if cmd == "get_upgrade":
            row = DATA.get("upgrade", {}).get(f.get("document_id", ""))
            return [row] if row else []
        loc = DATA.get("locations", {}).get(f.get("radio_location", f.get("broadcast_location", "")))
        if not loc:
            return []
        cats = loc.get("categories", [])
        channels = [(c, ch) for c in cats for ch in c.get("CHANNELS", [])]
        if cmd == "radio_get_category_menu":
            return [{"ID": str(c["ID"]), "NAME": c["NAME"]} for c in cats]
        if cmd == "radio_get_category":
            return [{"CATID": c["ID"], "NAME": c["NAME"],
                     "DETAIL": [self.channel_row(ch) for ch in c.get("CHANNELS", [])] or NOROW}
                    for c in paged(cats, f.get("page"), 3)]
        if cmd == "radio_get_channel_by_catid":
            cid = to_int(f.get("cat_id"))
            return [self.channel_row(ch) for c, ch in channels if c["ID"] == cid]
        if cmd == "radio_get_detail":
            lid = to_int(f.get("list_id"))
            return [{"FULLTITLE": ch.get("FULLTITLE", ch["NAME"]),
                     "LINK": "%sstream/%d.mp3" % (self.base(), ch["ID"]),
                     "IMAGE": self.img_url(ch.get("ICON", "")),
                     "DESCRIPTION": ch.get("DESCRIPTION", "")}
                    for c, ch in channels if ch["ID"] == lid]
        if cmd == "radio_search_channel":
            kw = f.get("keyword", "").strip().lower()
            if not kw:
                return []
            hits = paged([(c, ch) for c, ch in channels if kw in ch["NAME"].lower()], f.get("page"), 4)
            groups = []
            for c, ch in hits:
                if not groups or groups[-1]["_id"] != c["ID"]:
                    groups.append({"_id": c["ID"], "NAME": c["NAME"], "DETAIL": []})
                groups[-1]["DETAIL"].append(self.channel_row(ch))
            return [{"NAME": g["NAME"], "DETAIL": g["DETAIL"]} for g in groups]
        if cmd == "bc_get_detail_by_channel":
            sched = loc.get("schedules", {}).get(str(to_int(f.get("channel_id"))))
            try:
                day = DAYS[datetime.datetime.strptime(f.get("date_time", ""), "%Y-%m-%d").weekday()]
            except ValueError:
                return []
            progs = (sched or {}).get(day, [])
            if isinstance(progs, str):
                progs = sched.get(progs, [])
            return sorted(({k: p.get(k, "") for k in PROGRAM_FIELDS} for p in progs),
                          key=lambda p: p["STARTTIME"])
        return []


def main():
    global DATA
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
    with open(data_file, encoding="utf-8") as fh:
        DATA = json.load(fh)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
