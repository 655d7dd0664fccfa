"""Writes assets/q.json ({"quotes": [{"text", "authorId"}], "authors": [{"id", "name"}]}) from the
attributed one-liners of Debian's fortunes files: a quote, then a line "-- Author"."""
import json, os, re, sys

FILES = ["wisdom", "people", "literature", "education", "work", "love", "art", "science", "politics",
         "fortunes", "humorists", "platitudes", "food", "sports", "medicine", "law", "miscellaneous"]
quotes, authors = [], {}
for name in FILES:
    path = os.path.join(sys.argv[1], name)
    if not os.path.exists(path):
        continue
    for entry in open(path, encoding="utf-8", errors="replace").read().split("\n%\n"):
        m = re.match(r"^(.*?)\s*\n\s*--\s*([^\n,(]+?)\s*$", entry.strip(), re.S)
        if m and not m.group(1).startswith('"'):
            text, author = " ".join(m.group(1).split()), m.group(2).strip()
            if 10 < len(text) <= 120 and len(author) < 30:
                aid = authors.setdefault(author, str(len(authors) + 1))
                quotes.append({"text": text, "authorId": aid})
json.dump({"quotes": quotes, "authors": [{"id": i, "name": a} for a, i in authors.items()]},
          sys.stdout, ensure_ascii=False, separators=(",", ":"))
