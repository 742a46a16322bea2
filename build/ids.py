#!/usr/bin/env python3
"""Renumbers the resource types in the apk that Debian's aapt built, so that each type has the
id that the given R.java holds (aapt always puts "attr" first; the given R has no attr type).
Rewrites resources.arsc and every reference in the compiled XML files, in place.
Usage: ids.py R.java resources.ap_"""
import re, struct, sys, zipfile, shutil

def given_types(r_java):
    out = {}
    for m in re.finditer(r'class (\w+) \{[^{}]*?0x7f([0-9a-f]{2})', open(r_java).read(), re.S):
        out[m.group(1)] = int(m.group(2), 16)
    return out

def pool_offsets(buf, at):
    count, = struct.unpack_from('<I', buf, at + 8)
    head, = struct.unpack_from('<H', buf, at + 2)
    return at + head, count

def pool_string(buf, at, i):
    offs_at, _ = pool_offsets(buf, at)
    flags, start = struct.unpack_from('<II', buf, at + 16)
    p = at + start + struct.unpack_from('<I', buf, offs_at + 4 * i)[0]
    if flags & 0x100:
        p += 2 if buf[p] & 0x80 else 1
        n = buf[p]; p += 1
        return buf[p:p + n].decode('utf-8')
    n, = struct.unpack_from('<H', buf, p)
    return buf[p + 2:p + 2 + 2 * n].decode('utf-16-le')

def remap_value(buf, at, mapping):
    kind, data = buf[at + 3], struct.unpack_from('<I', buf, at + 4)[0]
    if kind in (1, 2, 7, 8):
        struct.pack_into('<I', buf, at + 4, remap_id(data, mapping))

def remap_id(ident, mapping):
    if ident >> 24 == 0x7f:
        return (ident & 0xff00ffff) | (mapping.get((ident >> 16) & 0xff, (ident >> 16) & 0xff) << 16)
    return ident

def fix_table(buf, given):
    mapping = {}
    at = struct.unpack_from('<H', buf, 2)[0]
    while at < len(buf):
        kind, head, size = struct.unpack_from('<HHI', buf, at)
        if kind == 0x0200 and struct.unpack_from('<I', buf, at + 8)[0] == 0x7f:
            fix_package(buf, at, head, size, given, mapping)
        at += size
    return mapping

def fix_package(buf, at, head, size, given, mapping):
    types_at = at + struct.unpack_from('<I', buf, at + 268)[0]
    offs_at, count = pool_offsets(buf, types_at)
    names = [pool_string(buf, types_at, i) for i in range(count)]
    free = max(given.values()) + 1
    for i, name in enumerate(names):
        if name in given:
            mapping[i + 1] = given[name]
        else:
            mapping[i + 1] = free; free += 1
    offs = [struct.unpack_from('<I', buf, offs_at + 4 * i)[0] for i in range(count)]
    for i in range(count):
        struct.pack_into('<I', buf, offs_at + 4 * (mapping[i + 1] - 1), offs[i])
    chunks, first, p = [], None, at + head
    while p < at + size:
        kind, chead, csize = struct.unpack_from('<HHI', buf, p)
        if kind in (0x0201, 0x0202):
            first = p if first is None else first
            buf[p + 8] = mapping[buf[p + 8]]
            if kind == 0x0201:
                fix_entries(buf, p, chead, mapping)
            chunks.append((buf[p + 8], kind == 0x0201, bytes(buf[p:p + csize])))
        p += csize
    buf[first:at + size] = b''.join(c for _, _, c in sorted(chunks, key=lambda c: (c[0], c[1])))

def fix_entries(buf, at, head, mapping):
    count, start = struct.unpack_from('<II', buf, at + 12)
    for i in range(count):
        off, = struct.unpack_from('<I', buf, at + head + 4 * i)
        if off == 0xffffffff: continue
        e = at + start + off
        esize, flags = struct.unpack_from('<HH', buf, e)
        if flags & 1:
            parent, n = struct.unpack_from('<II', buf, e + 8)
            struct.pack_into('<I', buf, e + 8, remap_id(parent, mapping))
            for k in range(n):
                m = e + esize + 12 * k
                struct.pack_into('<I', buf, m, remap_id(struct.unpack_from('<I', buf, m)[0], mapping))
                remap_value(buf, m + 4, mapping)
        else:
            remap_value(buf, e + esize, mapping)

def fix_xml(buf, mapping):
    p = struct.unpack_from('<H', buf, 2)[0]
    while p < len(buf):
        kind, head, size = struct.unpack_from('<HHI', buf, p)
        if kind == 0x0180:
            for q in range(p + head, p + size, 4):
                struct.pack_into('<I', buf, q, remap_id(struct.unpack_from('<I', buf, q)[0], mapping))
        elif kind == 0x0102:
            a_start, a_size, a_count = struct.unpack_from('<HHH', buf, p + head + 8)
            for k in range(a_count):
                remap_value(buf, p + head + a_start + a_size * k + 12, mapping)
        p += size

def main(r_java, apk):
    given = given_types(r_java)
    src = zipfile.ZipFile(apk)
    table = bytearray(src.read('resources.arsc'))
    mapping = fix_table(table, given)
    tmp = apk + '.tmp'
    with zipfile.ZipFile(tmp, 'w') as out:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == 'resources.arsc':
                data = bytes(table)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                x = bytearray(data); fix_xml(x, mapping); data = bytes(x)
            out.writestr(info, data)
    src.close()
    shutil.move(tmp, apk)

if __name__ == '__main__':
    main(*sys.argv[1:])
