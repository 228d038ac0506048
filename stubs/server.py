#!/usr/bin/env python3
"""Stand-in for the store's web API, which can't be had here (Python 3 standard library only).

Serves the three calls of com.seldaro.webapi.PetesFreshApiService from a JSON data file, read anew
on every request so that it can be edited while the server runs:
  POST .../GetCompanySettingsByStoreGroup  the settings of the body's StoreGroupId
  GET  .../GetWeeklyAdGallery?StoreId=     the weekly ad of a store, for a known Token header
  POST .../SearchProductInfo?SearchType=&SearchText=
                                           products by exact UPC ("U") or by name ("N")
The data file's "offlineMessage" goes out with every answer. Page images given as paths ("/pages/...")
point at this server, which answers them all with the placeholder stubs/page.png.

Usage: python3 stubs/server.py [DATA_FILE] [PORT]  (defaults: stubs/data.json, 8765; port 0 takes
a free one). It prints the URL that the app's "seldaro.api.url" system property takes.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urljoin, urlparse

DATA_FILE = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "data.json")


def answer(data, code, message="", **fields):
    """An answer with the app's ErrorMessage block; message names a text in the data file."""
    details = data["messages"].get(message, "")
    fields["ErrorMessage"] = {"ErrorCode": code, "ErrorDetails": details,
                              "OfflineMessage": data.get("offlineMessage", "")}
    return fields


def company_settings(data, query, body, token, host):
    settings = data["storeGroups"].get(body.get("StoreGroupId"))
    if settings is None:
        return answer(data, "0", "unknownStoreGroup")
    return answer(data, "1", SocialMediaSettings=settings)


def weekly_ad_gallery(data, query, body, token, host):
    if token not in data["tokens"]:
        return answer(data, "0", "invalidToken")
    store = data["stores"].get(query.get("StoreId"))
    if store is None:
        return answer(data, "0", "unknownStore")
    if not store["pages"]:
        return answer(data, "0", "noWeeklyAds")
    return answer(data, "1", GalleryType=store["galleryType"], AdStartDate=store["adStartDate"],
                  AdEndDate=store["adEndDate"], GalleryItems=[{"ImageUrl": urljoin("http://%s/" % host, url)} for url in store["pages"]])


def search_product_info(data, query, body, token, host):
    text, search_type = query.get("SearchText", ""), query.get("SearchType")
    if search_type == "U":
        found = [p for p in data["products"] if p["Upc"] == text]
    elif search_type == "N":
        found = [p for p in data["products"] if text.lower() in p["ProductName"].lower()]
    else:
        return answer(data, "1", "unknownSearchType")
    if not found:
        return answer(data, "1", "noProducts")
    return answer(data, "0", ProductInfo=found)


with open(os.path.join(os.path.dirname(__file__), "page.png"), "rb") as image:
    PAGE_IMAGE = image.read()  # a plain placeholder for every weekly ad page under /pages/

CALLS = {"GetCompanySettingsByStoreGroup": company_settings, "GetWeeklyAdGallery": weekly_ad_gallery,
         "SearchProductInfo": search_product_info}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/pages/"):
            self.reply(PAGE_IMAGE, "image/png")
            return
        call = CALLS.get(url.path.rstrip("/").rsplit("/", 1)[-1])
        if call is None:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length) or b"{}")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        with open(DATA_FILE, encoding="utf-8") as f:
            data = json.load(f)
        reply = call(data, query, body, self.headers.get("Token"), self.headers.get("Host"))
        self.reply(json.dumps(reply).encode(), "application/json")

    def reply(self, content, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    do_POST = do_GET


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8765), Handler)
    print("http://127.0.0.1:%d/Services/SSWebRestApi.svc" % server.server_port, flush=True)
    server.serve_forever()
