/* The vault file and the wallet session's vault functions.

   One file at the storage path, replaced atomically (sibling "<path>.tmp", fsync, rename).
   Big-endian layout:
     0   4  magic "D9WV"          4  4  version 1
     8  16  Argon2id salt        24  4  opslimit        28  4  memlimit (bytes)
    32   8  time of the last password unlock, ms since the epoch (read without a key)
    40  24  nonce                64 48  DEK (32 random bytes) sealed by the password key with
                                        XChaCha20-Poly1305, associated data = bytes 0..32
   112  16  key check: BLAKE2b-128 keyed by the DEK, tells a wrong DEK from damaged records
   128  24  nonce               152 ..  records sealed by the DEK, associated data = bytes 0..152
   last 16  BLAKE2b-128 of everything before it: damage shows without a key
   A wrong password fails to open the DEK (invalid_password); a file whose checksum, structure or
   records fail under the right key is corruption_detected.
   Argon2id limits: opslimit 2, memlimit 19 MiB (OWASP's baseline), quick enough for tests that
   create many vaults. The records: u64 revision, u32 count, then per record the address, public
   key, root id, path, kinds, entropy, createdAt and secret (see put_records). */
#define _POSIX_C_SOURCE 200809L /* clock_gettime, O_CLOEXEC, fsync under -std=c11 */
#include <errno.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include <sodium.h>
#include "core.h"

#define HEAD 152
#define SUM 16
#define TAG crypto_aead_xchacha20poly1305_ietf_ABYTES
#define OPSLIMIT 2
#define MEMLIMIT (19u << 20)
#define FILE_MAX (64u << 20)

int64_t now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (int64_t)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static uint32_t be32(const uint8_t *p) { Rd r = { p, 4, 0, 0 }; return get_u32(&r); }
static uint64_t be64(const uint8_t *p) { Rd r = { p, 8, 0, 0 }; return get_u64(&r); }
static void set_be(uint8_t *p, uint64_t v, int n) { for (int i = 0; i < n; i++) p[i] = (uint8_t)(v >> 8 * (n - 1 - i)); }

static void key_check(const uint8_t dek[32], uint8_t out[16]) {
    crypto_generichash(out, 16, (const uint8_t *)"d9 vault key check", 18, dek, 32);
}

/* ---- file io ---- */
static int read_file(const char *path, uint8_t **data, size_t *n) {
    struct stat sb;
    int fd = open(path, O_RDONLY | O_CLOEXEC), err = 0;
    *data = NULL;
    if (fd < 0) return errno == ENOENT ? E_VAULT_NOT_INITIALIZED : E_STORAGE_FAILURE;
    if (fstat(fd, &sb) || !S_ISREG(sb.st_mode)) err = E_STORAGE_FAILURE;
    else if ((uint64_t)sb.st_size > FILE_MAX) err = E_CORRUPTION;
    else if (!(*data = malloc((size_t)sb.st_size + 1))) err = ERR_OOM;
    for (*n = 0; !err && *n < (size_t)sb.st_size;) {
        ssize_t r = read(fd, *data + *n, (size_t)sb.st_size - *n);
        if (r < 0 && errno == EINTR) continue;
        if (r <= 0) err = E_STORAGE_FAILURE;
        else *n += (size_t)r;
    }
    close(fd);
    if (err) { free(*data); *data = NULL; }
    return err;
}

static int write_atomic(const char *path, const uint8_t *d, size_t n) {
    size_t pl = strlen(path);
    char *tmp = malloc(pl + 5), *slash = strrchr(path, '/');
    int err = 0, fd;
    if (!tmp) return ERR_OOM;
    if (slash && slash != path) { /* create the parent directory (one level) if missing */
        memcpy(tmp, path, (size_t)(slash - path));
        tmp[slash - path] = 0;
        if (mkdir(tmp, 0700) && errno != EEXIST) err = E_STORAGE_FAILURE;
    }
    memcpy(tmp, path, pl);
    memcpy(tmp + pl, ".tmp", 5);
    if (!err && (fd = open(tmp, O_WRONLY | O_CREAT | O_TRUNC | O_CLOEXEC, 0600)) < 0) err = E_STORAGE_FAILURE;
    else if (!err) {
        for (size_t o = 0; !err && o < n;) {
            ssize_t w = write(fd, d + o, n - o);
            if (w < 0 && errno == EINTR) continue;
            if (w <= 0) err = E_STORAGE_FAILURE;
            else o += (size_t)w;
        }
        if (fsync(fd)) err = E_STORAGE_FAILURE;
        if (close(fd)) err = E_STORAGE_FAILURE;
        if (!err && rename(tmp, path)) err = E_STORAGE_FAILURE;
        if (err) unlink(tmp);
    }
    if (!err && slash) { /* make the rename durable */
        memcpy(tmp, path, (size_t)(slash - path + 1));
        tmp[slash - path + 1] = 0;
        if ((fd = open(tmp, O_RDONLY | O_CLOEXEC)) >= 0) { fsync(fd); close(fd); }
    }
    free(tmp);
    return err;
}

/* Checks what can be checked without a key. */
static int check_file(const uint8_t *d, size_t n) {
    uint8_t sum[SUM];
    if (n < 8 || memcmp(d, "D9WV", 4)) return E_CORRUPTION;
    if (be32(d + 4) != 1) return E_UNSUPPORTED_VERSION;
    if (n < HEAD + TAG + SUM) return E_CORRUPTION;
    crypto_generichash(sum, SUM, d, n - SUM, NULL, 0);
    if (sodium_memcmp(sum, d + n - SUM, SUM)) return E_CORRUPTION;
    uint32_t ops = be32(d + 24), mem = be32(d + 28);
    if (ops < 1 || ops > 16 || mem < 8192 || mem > (1u << 30)) return E_CORRUPTION;
    return 0;
}

static int load(const char *path, uint8_t **d, size_t *n) {
    int err = read_file(path, d, n);
    if (!err && (err = check_file(*d, *n))) { free(*d); *d = NULL; }
    return err;
}

/* ---- records ---- */
static void put_records(Buf *b, const Record *recs, size_t n, uint64_t revision) {
    put_u64(b, revision);
    put_u32(b, (uint32_t)n);
    for (size_t i = 0; i < n; i++) {
        const Record *r = &recs[i];
        put_str(b, r->addr);
        put_raw(b, r->pub, 32);
        put_str(b, r->root);
        put_str(b, r->path);
        put_u8(b, r->key_kind);
        put_u8(b, r->rec_kind);
        put_u8(b, r->ent_len);
        put_raw(b, r->ent, r->ent_len);
        put_u64(b, (uint64_t)r->created);
        put_raw(b, r->sec, r->key_kind == KEY_MINI ? 32 : 64);
    }
}

static int get_text(Rd *r, char *out, size_t cap) {
    size_t n;
    const uint8_t *p = get_blob(r, &n);
    if (!p || n >= cap || memchr(p, 0, n)) return 0;
    memcpy(out, p, n);
    out[n] = 0;
    return 1;
}

/* Room for one more record (moved, not realloc'd, so no copy of secrets is left behind). */
int rec_reserve(Session *s) {
    if (s->n < s->cap) return 0;
    size_t cap = s->cap ? s->cap * 2 : 8;
    Record *nr = calloc(cap, sizeof *nr);
    if (!nr) return ERR_OOM;
    if (s->recs) {
        memcpy(nr, s->recs, s->n * sizeof *nr);
        sodium_memzero(s->recs, s->cap * sizeof *nr);
        free(s->recs);
    }
    s->recs = nr;
    s->cap = cap;
    return 0;
}

static int get_records(Session *s, const uint8_t *p, size_t len) {
    Rd r = { p, len, 0, 0 };
    s->revision = get_u64(&r);
    uint32_t count = get_u32(&r);
    for (uint32_t i = 0; i < count && !r.bad; i++) {
        if (rec_reserve(s)) return ERR_OOM;
        Record *x = &s->recs[s->n];
        const uint8_t *q;
        if (!get_text(&r, x->addr, ADDR_MAX) || !(q = get_raw(&r, 32))) break;
        memcpy(x->pub, q, 32);
        if (!get_text(&r, x->root, ADDR_MAX) || !get_text(&r, x->path, sizeof x->path)) break;
        x->key_kind = get_u8(&r);
        x->rec_kind = get_u8(&r);
        x->ent_len = get_u8(&r);
        if (x->key_kind < 1 || x->key_kind > 2 || x->rec_kind < 1 || x->rec_kind > 2 ||
            x->ent_len > 32 || x->ent_len % 4 || (x->ent_len && x->ent_len < 16)) break;
        if (!(q = get_raw(&r, x->ent_len))) break;
        memcpy(x->ent, q, x->ent_len);
        x->created = (int64_t)get_u64(&r);
        if (!(q = get_raw(&r, x->key_kind == KEY_MINI ? 32 : 64))) break;
        memcpy(x->sec, q, x->key_kind == KEY_MINI ? 32 : 64);
        s->n++;
    }
    return rd_done(&r) && s->n == count ? 0 : E_CORRUPTION;
}

int vault_save(Session *s, const Record *recs, size_t n, uint64_t revision) {
    Buf plain = { 0 }, file = { 0 };
    int err = 0;
    put_records(&plain, recs, n, revision);
    randombytes_buf(s->head + 128, 24);
    put_raw(&file, s->head, HEAD);
    put_raw(&file, NULL, plain.len + TAG + SUM);
    if (plain.oom || file.oom) err = ERR_OOM;
    else {
        crypto_aead_xchacha20poly1305_ietf_encrypt(file.p + HEAD, NULL, plain.p, plain.len, s->head,
                                                   HEAD, NULL, s->head + 128, s->dek);
        crypto_generichash(file.p + file.len - SUM, SUM, file.p, file.len - SUM, NULL, 0);
        err = write_atomic(s->path, file.p, file.len);
    }
    buf_wipe(&plain);
    buf_wipe(&file);
    return err;
}

void put_manifest(Buf *b, const Session *s) {
    put_u64(b, s->revision);
    put_u32(b, (uint32_t)s->n);
    for (size_t i = 0; i < s->n; i++) {
        const Record *r = &s->recs[i];
        put_str(b, r->addr);
        put_bytes(b, r->pub, 32);
        put_str(b, r->root);
        put_str(b, r->path);
        put_u32(b, r->key_kind);
        put_u8(b, r->ent_len > 0);
        put_u64(b, (uint64_t)r->created);
        put_u32(b, r->rec_kind);
    }
}

/* ---- sessions ---- */
static atomic_ulong session_ids;

static void session_drop(Obj *o) {
    Session *s = (Session *)o;
    if (s->recs) { sodium_memzero(s->recs, s->cap * sizeof *s->recs); free(s->recs); }
    free(s->path);
}

static int session_new(char **path, Session **out) {
    Session *s = obj_new(sizeof *s, T_SESSION, session_drop);
    if (!(*out = s)) return ERR_OOM;
    s->id = atomic_fetch_add(&session_ids, 1) + 1;
    s->path = *path;
    *path = NULL;
    return 0;
}

static int password_key(const uint8_t *head, RustBuffer pw, uint8_t kek[32]) {
    return crypto_pwhash(kek, 32, pw.data ? (const char *)pw.data : "", pw.data ? pw.len : 0,
                         head + 8, be32(head + 24), be32(head + 28),
                         crypto_pwhash_ALG_ARGON2ID13) ? ERR_OOM : 0;
}

/* A new header for the password: fresh salt, the DEK sealed under it, unlocked now. */
static int seal_header(uint8_t head[HEAD], const uint8_t dek[32], RustBuffer pw) {
    uint8_t kek[32];
    memcpy(head, "D9WV", 4);
    set_be(head + 4, 1, 4);
    randombytes_buf(head + 8, 16);
    set_be(head + 24, OPSLIMIT, 4);
    set_be(head + 28, MEMLIMIT, 4);
    set_be(head + 32, (uint64_t)now_ms(), 8);
    randombytes_buf(head + 40, 24);
    int err = password_key(head, pw, kek);
    if (!err)
        crypto_aead_xchacha20poly1305_ietf_encrypt(head + 64, NULL, dek, 32, head, 32, NULL,
                                                   head + 40, kek);
    key_check(dek, head + 112);
    sodium_memzero(kek, sizeof kek);
    return err;
}

/* Opens the DEK with a password; the header is the file's or the session's. */
static int unseal(const uint8_t *head, RustBuffer pw, uint8_t dek[32]) {
    uint8_t kek[32];
    int err = password_key(head, pw, kek);
    if (!err && crypto_aead_xchacha20poly1305_ietf_decrypt(dek, NULL, NULL, head + 64, 32 + TAG,
                                                           head, 32, head + 40, kek))
        err = E_INVALID_PASSWORD;
    sodium_memzero(kek, sizeof kek);
    return err;
}

/* Opens the records of a checked file with the DEK in s. */
static int open_records(Session *s, const uint8_t *d, size_t n) {
    size_t len = n - HEAD - SUM - TAG;
    uint8_t *plain = malloc(len + 1);
    int err = plain ? 0 : ERR_OOM;
    memcpy(s->head, d, HEAD);
    if (!err && crypto_aead_xchacha20poly1305_ietf_decrypt(plain, NULL, NULL, d + HEAD, len + TAG,
                                                           d, HEAD, d + 128, s->dek))
        err = E_CORRUPTION;
    if (!err) err = get_records(s, plain, len);
    if (plain) { sodium_memzero(plain, len); free(plain); }
    return err;
}

static int days_arg(int8_t days) { return days >= 1 ? 0 : E_INVALID_INPUT; }

/* Whether the last password unlock recorded in the header is older than days (or unknown). */
static int password_due(const uint8_t *head, int8_t days) {
    int64_t last = (int64_t)be64(head + 32), now = now_ms();
    return last <= 0 || now < last || now - last > (int64_t)days * 86400000;
}

#pragma GCC visibility push(default)

RustBuffer uniffi_d9_wallet_core_fn_func_get_vault_state(RustBuffer path, RustCallStatus *st) {
    char *p = NULL;
    uint8_t *d = NULL;
    size_t n;
    int err = rb_cstr(path, &p), state = 2;
    rb_drop(path);
    if (!err && !*p) err = E_INVALID_INPUT;
    if (!err && (err = load(p, &d, &n)) == E_VAULT_NOT_INITIALIZED) err = 0, state = 1;
    free(d);
    free(p);
    return ret_enum(st, err, (uint32_t)state);
}

uint64_t uniffi_d9_wallet_core_fn_func_create_vault(RustBuffer path, RustBuffer pw, RustCallStatus *st) {
    char *p = NULL;
    Session *s = NULL;
    struct stat sb;
    int err = rb_cstr(path, &p);
    rb_drop(path);
    if (!err && !*p) err = E_INVALID_INPUT;
    if (!err && !stat(p, &sb)) err = E_VAULT_ALREADY_INITIALIZED;
    else if (!err && errno != ENOENT) err = E_STORAGE_FAILURE;
    if (!err && !password_accepted(pw.data, pw.data ? (size_t)pw.len : 0)) err = E_WEAK_PASSWORD;
    if (!err) err = session_new(&p, &s);
    if (!err) {
        randombytes_buf(s->dek, 32);
        err = seal_header(s->head, s->dek, pw);
    }
    if (!err) err = vault_save(s, NULL, 0, 0);
    rb_drop(pw);
    free(p);
    return ret_handle(st, err, (Obj *)s);
}

uint64_t uniffi_d9_wallet_core_fn_func_open_vault(RustBuffer path, RustBuffer pw, RustCallStatus *st) {
    char *p = NULL;
    uint8_t *d = NULL;
    size_t n;
    Session *s = NULL;
    int err = rb_cstr(path, &p);
    rb_drop(path);
    if (!err) err = load(p, &d, &n);
    if (!err) err = session_new(&p, &s);
    if (!err) err = unseal(d, pw, s->dek);
    if (!err) err = open_records(s, d, n);
    if (!err) { /* a password unlock: record its time */
        set_be(s->head + 32, (uint64_t)now_ms(), 8);
        err = vault_save(s, s->recs, s->n, s->revision);
    }
    rb_drop(pw);
    free(d);
    free(p);
    return ret_handle(st, err, (Obj *)s);
}

uint64_t uniffi_d9_wallet_core_fn_func_open_vault_with_dek(RustBuffer path, RustBuffer dek,
                                                         int8_t days, RustCallStatus *st) {
    char *p = NULL;
    uint8_t *d = NULL, check[16];
    size_t n, kn = 0;
    Session *s = NULL;
    Rd r = rd_of(dek);
    const uint8_t *k = get_blob(&r, &kn);
    int err = rb_cstr(path, &p);
    if (!err && (!rd_done(&r) || kn != 32)) err = E_INVALID_INPUT;
    if (!err) err = days_arg(days);
    if (!err) err = load(p, &d, &n);
    if (!err && password_due(d, days)) err = E_PASSWORD_REQUIRED;
    if (!err) {
        key_check(k, check);
        if (sodium_memcmp(check, d + 112, 16)) err = E_BIOMETRIC_INVALIDATED;
    }
    if (!err) err = session_new(&p, &s);
    if (!err) {
        memcpy(s->dek, k, 32);
        err = open_records(s, d, n);
    }
    rb_drop(path);
    rb_drop(dek);
    free(d);
    free(p);
    return ret_handle(st, err, (Obj *)s);
}

int8_t uniffi_d9_wallet_core_fn_func_is_biometric_password_required(RustBuffer path, int8_t days,
                                                                   RustCallStatus *st) {
    char *p = NULL;
    uint8_t *d = NULL;
    size_t n;
    int err = rb_cstr(path, &p), due = 0;
    rb_drop(path);
    if (!err) err = days_arg(days);
    if (!err) err = load(p, &d, &n);
    if (!err) due = password_due(d, days);
    free(d);
    free(p);
    set_status(st, err);
    return (int8_t)due;
}

/* change_password and validate_password_change: the same checks, one writes. */
static void password_change(uint64_t h, RustBuffer cur, RustBuffer next, RustCallStatus *st, int write) {
    Session *s = (Session *)obj_of(h, T_SESSION);
    uint8_t dek[32], head[HEAD];
    int err = obj_begin((Obj *)s, 0);
    if (!err) {
        err = unseal(s->head, cur, dek);
        if (!err && sodium_memcmp(dek, s->dek, 32)) err = E_INVALID_PASSWORD;
        if (!err && !password_accepted(next.data, next.data ? (size_t)next.len : 0)) err = E_WEAK_PASSWORD;
        if (!err && write) {
            memcpy(head, s->head, HEAD);
            err = seal_header(s->head, s->dek, next);
            if (!err) err = vault_save(s, s->recs, s->n, s->revision);
            if (err) memcpy(s->head, head, HEAD);
        }
        obj_leave(&s->o);
    }
    sodium_memzero(dek, sizeof dek);
    rb_drop(cur);
    rb_drop(next);
    set_status(st, err);
}

void uniffi_d9_wallet_core_fn_method_walletsession_change_password(uint64_t h, RustBuffer cur,
                                                                  RustBuffer next, RustCallStatus *st) {
    password_change(h, cur, next, st, 1);
}

void uniffi_d9_wallet_core_fn_method_walletsession_validate_password_change(uint64_t h, RustBuffer cur,
                                                                           RustBuffer next, RustCallStatus *st) {
    password_change(h, cur, next, st, 0);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_export_dek_for_platform(uint64_t h, RustCallStatus *st) {
    Session *s = (Session *)obj_of(h, T_SESSION);
    Buf b = { 0 };
    int err = obj_begin((Obj *)s, 0);
    if (!err) {
        put_bytes(&b, s->dek, 32);
        obj_leave(&s->o);
    }
    return ret_buf(st, err, &b);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_manifest(uint64_t h, RustCallStatus *st) {
    Session *s = (Session *)obj_of(h, T_SESSION);
    Buf b = { 0 };
    int err = obj_begin((Obj *)s, 0);
    if (!err) {
        put_manifest(&b, s);
        obj_leave(&s->o);
    }
    return ret_buf(st, err, &b);
}

#pragma GCC visibility pop
