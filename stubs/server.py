#!/usr/bin/env python3
# Stand-in for the servers the app calls that can't be reached here: the app's backend
# (www.app-backend.example/Veeby/*.php) and YouTube (img.youtube.com thumbnails, www.youtube.com
# watch pages), answering from data.json. HTTPS on port 443; HTTP on 80, without the backend.
# ./start runs it in stubs/.
import json, ssl, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

users = json.load(open("data.json"))
videos = {v["url"]: v for u in users.values() for v in u["videos"]}


class Handler(BaseHTTPRequestHandler):
	def answer(self, code, body, kind="text/plain"):
		self.send_response(code)
		self.send_header("Content-Type", kind)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_GET(self):
		url = urlsplit(self.path)
		video = videos.get(parse_qs(url.query).get("v", [""])[0] if url.path == "/watch" else url.path[4:-6])
		if video and url.path == "/watch":
			self.answer(200, f'<div class="watch-view-count">{video["views"]:,}</div>'.encode(), "text/html")
		elif video and url.path == "/vi/" + video["url"] + "/0.jpg":
			self.answer(200, open("thumbnail.jpg", "rb").read(), "image/jpeg")
		else:
			self.answer(404, b"")


class Backend(Handler):
	def do_POST(self):
		form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
		user = users.get(form.get("92IP", [""])[0])
		page = urlsplit(self.path).path
		if user is None:
			out = {"success": 0}
		elif page == "/Veeby/get_infos.php":
			out = {"success": 1, "info": [{"title": user["title"], "description": user["description"]}]}
		elif page == "/Veeby/get_videos.php":
			out = {"success": 1, "videos": user["videos"]}
		else:
			return self.answer(404, b"")
		self.answer(200, json.dumps(out).encode(), "application/json")


https = ThreadingHTTPServer(("127.0.0.1", 443), Backend)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain("cert.pem", "key.pem")
https.socket = context.wrap_socket(https.socket, server_side=True)
threading.Thread(target=https.serve_forever).start()
ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
