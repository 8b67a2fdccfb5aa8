/* Accounts: drafts, records in the session, signing, secret presentations, backup challenges and
   multisig.
   A record keeps its own secret: the BIP39 entropy and mini secret of a phrase, the mini secret of
   a raw seed or of a derived account whose junctions are all hard, otherwise the expanded secret
   (scalar ‖ nonce as schnorrkel's SecretKey::to_bytes gives them). rootId is the SS58 address of
   the root record; a derived record keeps its root's rootId and its full path from that root.
   Deriving from a derived record appends to its path (the keys are the same as deriving the
   whole path from the root).
   Import forms: a phrase; "0x" + 64 hex (mini secret); "0x" + 128 hex (expanded secret); JSON
   {"seed": "0x…"} or {"secretKey": "0x…"} (the 0x is optional, hex in either case).
   Presentations: kind and set_mode use ExportKind (what reveal returns); state is 1 hidden,
   2 revealed. A backup challenge shuffles the phrase's words as candidates; select_candidate
   picks the next word by candidate index; snapshot is seq<string> candidates · seq<u32>
   selected candidate indices; verify is true when the selection spells the phrase. */
#include <stdlib.h>
#include <string.h>
#include <sodium.h>
#include "core.h"

typedef struct { Obj o; uint64_t session; Record rec; uint8_t source, committed, verified; } Draft;
typedef struct { Obj o; Record rec; int kind, revealed; } Presentation;
typedef struct { Obj o; char words[24][9]; uint8_t n, order[24], sel[24], nsel; } Challenge;

static void no_drop(Obj *o) { (void)o; }

void rec_expanded(const Record *r, uint8_t sk[64]) {
    if (r->key_kind == KEY_MINI) sr_expand(r->sec, sk);
    else memcpy(sk, r->sec, 64);
}

void put_account(Buf *b, const Record *r) {
    put_str(b, r->addr);
    put_bytes(b, r->pub, 32);
    put_str(b, r->root);
    put_str(b, r->path);
    put_u32(b, r->key_kind);
    put_u32(b, r->rec_kind);
}

/* Completes a root record from its secret. */
static int make_root(Record *r, int key_kind) {
    uint8_t sk[64];
    r->key_kind = (uint8_t)key_kind;
    r->rec_kind = REC_ROOT;
    rec_expanded(r, sk);
    int err = sr_public(sk, r->pub) ? E_INVALID_PRIVATE_KEY : 0;
    sodium_memzero(sk, sizeof sk);
    ss58_encode(r->pub, r->addr);
    strcpy(r->root, r->addr);
    return err;
}

static int derive(const Record *parent, const char *path, Record *out) {
    uint8_t sk[64], dsk[64], mini[32];
    int has_mini, err;
    memset(out, 0, sizeof *out);
    if (parent->key_kind != KEY_MINI) return E_EXPANDED_CANNOT_DERIVE;
    if (strlen(parent->path) + strlen(path) > PATH_MAX_D9) return E_INVALID_DERIVATION_PATH;
    rec_expanded(parent, sk);
    if (!(err = sr_derive(sk, path, dsk, mini, &has_mini))) {
        memcpy(out->sec, has_mini ? mini : dsk, has_mini ? 32 : 64);
        out->key_kind = has_mini ? KEY_MINI : KEY_EXPANDED;
        out->rec_kind = REC_DERIVED;
        sr_public(dsk, out->pub);
        ss58_encode(out->pub, out->addr);
        strcpy(out->root, parent->root);
        strcat(strcpy(out->path, parent->path), path);
    }
    sodium_memzero(sk, sizeof sk);
    sodium_memzero(dsk, sizeof dsk);
    sodium_memzero(mini, sizeof mini);
    return err;
}

static Record *find(Session *s, const void *addr, size_t n) {
    for (size_t i = 0; i < s->n; i++)
        if (strlen(s->recs[i].addr) == n && !memcmp(s->recs[i].addr, addr, n)) return &s->recs[i];
    return NULL;
}

static Draft *new_draft(const Session *s, const Record *r, int source) {
    Draft *d = obj_new(sizeof *d, T_DRAFT, no_drop);
    if (d) {
        d->session = s->id;
        d->rec = *r;
        d->source = (uint8_t)source;
    }
    return d;
}

static Presentation *new_presentation(const Record *r, int kind) {
    Presentation *p = obj_new(sizeof *p, T_PRESENTATION, no_drop);
    if (p) {
        p->rec = *r;
        p->kind = kind;
    }
    return p;
}

/* seq<string> argument: count and a reader positioned at the first element. */
static int seq_strings(Rd *r, uint32_t *count) {
    *count = get_u32(r);
    return *count <= INT32_MAX && !r->bad ? 0 : E_INVALID_INPUT;
}
static int next_string(Rd *r, char *out, size_t cap) {
    size_t n;
    const uint8_t *p = get_blob(r, &n);
    if (!p || n >= cap || memchr(p, 0, n)) return E_INVALID_INPUT;
    memcpy(out, p, n);
    out[n] = 0;
    return 0;
}

/* ---- import ---- */
static int hexval(char c) {
    return c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
}
/* The number of hex digits of s (after an optional 0x), or -1 if it is not all hex. */
static long hex_digits(const char *s, size_t n) {
    if (n >= 2 && s[0] == '0' && (s[1] == 'x' || s[1] == 'X')) s += 2, n -= 2;
    for (size_t i = 0; i < n; i++)
        if (hexval(s[i]) < 0) return -1;
    return (long)n;
}
static int unhex(const char *s, size_t n, uint8_t *out, size_t want) {
    if (hex_digits(s, n) != (long)(2 * want)) return 0;
    s += n - 2 * want;
    for (size_t i = 0; i < want; i++) out[i] = (uint8_t)(hexval(s[2 * i]) << 4 | hexval(s[2 * i + 1]));
    return 1;
}
static void tohex(const uint8_t *p, size_t n, char *out) {
    out[0] = '0', out[1] = 'x';
    for (size_t i = 0; i < n; i++) {
        out[2 + 2 * i] = "0123456789abcdef"[p[i] >> 4];
        out[3 + 2 * i] = "0123456789abcdef"[p[i] & 15];
    }
    out[2 + 2 * n] = 0;
}
static int is_ws(char c) { return c == ' ' || c == '\t' || c == '\r' || c == '\n'; }

/* Which kind the input looks like, 0 if none. */
static int classify(const char *s, size_t n) {
    long hx = hex_digits(s, n);
    size_t words = 0;
    if (n && s[0] == '{') return SRC_JSON;
    if (hx == 64) return SRC_RAW_SEED;
    if (hx == 128) return SRC_PRIVATE_KEY;
    for (size_t i = 0; i < n; i++) {
        char c = (char)(s[i] | 0x20);
        if (!is_ws(s[i]) && (c < 'a' || c > 'z')) return 0;
        if (!is_ws(s[i]) && (i == 0 || is_ws(s[i - 1]))) words++;
    }
    return words >= 2 ? SRC_MNEMONIC : 0;
}

/* {"seed": "…"} or {"secretKey": "…"}: string members only, no escapes. */
static int parse_json(const char *s, size_t n, Record *r) {
    const char *v[2] = { NULL, NULL };
    size_t vn[2] = { 0, 0 }, i = 1;
    for (;;) {
        const char *k, *val;
        size_t kn, valn;
        while (i < n && is_ws(s[i])) i++;
        if (i >= n || s[i] != '"') return E_INVALID_SECRET;
        for (k = s + ++i; i < n && s[i] != '"' && s[i] != '\\'; i++) {}
        if (i >= n || s[i] != '"') return E_INVALID_SECRET;
        kn = (size_t)(s + i - k);
        for (i++; i < n && is_ws(s[i]); i++) {}
        if (i >= n || s[i++] != ':') return E_INVALID_SECRET;
        while (i < n && is_ws(s[i])) i++;
        if (i >= n || s[i] != '"') return E_INVALID_SECRET;
        for (val = s + ++i; i < n && s[i] != '"' && s[i] != '\\'; i++) {}
        if (i >= n || s[i] != '"') return E_INVALID_SECRET;
        valn = (size_t)(s + i++ - val);
        int which = kn == 4 && !memcmp(k, "seed", 4) ? 0 : kn == 9 && !memcmp(k, "secretKey", 9) ? 1 : -1;
        if (which >= 0) {
            if (v[which]) return E_INVALID_SECRET;
            v[which] = val, vn[which] = valn;
        }
        while (i < n && is_ws(s[i])) i++;
        if (i < n && s[i] == ',') { i++; continue; }
        if (i + 1 != n || s[i] != '}') return E_INVALID_SECRET;
        break;
    }
    if (!v[0] == !v[1]) return E_INVALID_SECRET;
    if (v[0]) return unhex(v[0], vn[0], r->sec, 32) ? make_root(r, KEY_MINI) : E_INVALID_SECRET;
    if (!unhex(v[1], vn[1], r->sec, 64) || !sr_scalar_ok(r->sec)) return E_INVALID_PRIVATE_KEY;
    return make_root(r, KEY_EXPANDED);
}

static int import(const char *s, size_t n, int expected, Record *r) {
    size_t en;
    while (n && is_ws(*s)) s++, n--;
    while (n && is_ws(s[n - 1])) n--;
    int kind = classify(s, n);
    memset(r, 0, sizeof *r);
    if (kind && kind != expected) return E_IMPORT_KIND_MISMATCH;
    switch (expected) {
    case SRC_MNEMONIC:
        if (bip39_entropy(s, n, r->ent, &en)) return E_INVALID_MNEMONIC;
        r->ent_len = (uint8_t)en;
        bip39_mini(r->ent, en, r->sec);
        return make_root(r, KEY_MINI);
    case SRC_RAW_SEED:
        return unhex(s, n, r->sec, 32) ? make_root(r, KEY_MINI) : E_INVALID_SECRET;
    case SRC_PRIVATE_KEY:
        if (!unhex(s, n, r->sec, 64) || !sr_scalar_ok(r->sec)) return E_INVALID_PRIVATE_KEY;
        return make_root(r, KEY_EXPANDED);
    default:
        return kind == SRC_JSON ? parse_json(s, n, r) : E_INVALID_SECRET;
    }
}

/* The words of a record's phrase. */
static int phrase_words(const Record *r, char words[24][9], int *count) {
    char phrase[PHRASE_MAX];
    int n = 0;
    if (!r->ent_len || bip39_phrase(r->ent, r->ent_len, phrase, sizeof phrase)) return E_INVALID_INPUT;
    for (char *w = phrase; *w; n++) {
        size_t l = strcspn(w, " ");
        memcpy(words[n], w, l);
        words[n][l] = 0;
        w += l + (w[l] == ' ');
    }
    *count = n;
    sodium_memzero(phrase, sizeof phrase);
    return 0;
}

#pragma GCC visibility push(default)

/* ---- session: drafts and records ---- */
uint64_t uniffi_d9_wallet_core_fn_method_walletsession_create_mnemonic_draft(uint64_t h, int8_t words,
                                                                            RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Draft *d = NULL;
    Record r = { 0 };
    int err = obj_begin(o, words >= 12 && words <= 24 && words % 3 == 0 ? 0 : E_INVALID_INPUT);
    if (!err) {
        r.ent_len = (uint8_t)(words * 4 / 3);
        randombytes_buf(r.ent, r.ent_len);
        bip39_mini(r.ent, r.ent_len, r.sec);
        err = make_root(&r, KEY_MINI);
        if (!err) d = new_draft((Session *)o, &r, SRC_MNEMONIC);
        obj_leave(o);
    }
    sodium_memzero(&r, sizeof r);
    return ret_handle(st, err, (Obj *)d);
}

uint64_t uniffi_d9_wallet_core_fn_method_walletsession_create_import_draft(uint64_t h, RustBuffer input,
                                                                          RustBuffer kind, RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Draft *d = NULL;
    Record r;
    int expected, err = obj_begin(o, rb_enum(kind, SRC_PRIVATE_KEY, &expected));
    if (!err) {
        err = import((const char *)input.data, input.data ? (size_t)input.len : 0, expected, &r);
        if (!err) d = new_draft((Session *)o, &r, expected);
        obj_leave(o);
    }
    sodium_memzero(&r, sizeof r);
    rb_drop(input);
    rb_drop(kind);
    return ret_handle(st, err, (Obj *)d);
}

uint64_t uniffi_d9_wallet_core_fn_method_walletsession_create_derived_draft(uint64_t h, RustBuffer root,
                                                                           RustBuffer path, RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Draft *d = NULL;
    Record r;
    char *p = NULL;
    int err = obj_begin(o, rb_cstr(path, &p) == ERR_OOM ? ERR_OOM : 0);
    if (!err) {
        Record *parent = find((Session *)o, root.data, root.len);
        err = !parent ? E_SECRET_NOT_FOUND : !p ? E_INVALID_DERIVATION_PATH : derive(parent, p, &r);
        if (!err) d = new_draft((Session *)o, &r, SRC_DERIVED);
        obj_leave(o);
    }
    sodium_memzero(&r, sizeof r);
    free(p);
    rb_drop(root);
    rb_drop(path);
    return ret_handle(st, err, (Obj *)d);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_derive_preview(uint64_t h, RustBuffer root,
                                                                       RustBuffer paths, RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Buf b = { 0 };
    Rd rd = rd_of(paths);
    Record r;
    char path[PATH_MAX_D9 + 1];
    uint32_t count = 0;
    int err = obj_begin(o, seq_strings(&rd, &count));
    if (!err) {
        Record *parent = find((Session *)o, root.data, root.len);
        if (!parent) err = E_SECRET_NOT_FOUND;
        put_u32(&b, count);
        for (uint32_t i = 0; i < count && !err; i++) {
            if (next_string(&rd, path, sizeof path)) err = E_INVALID_DERIVATION_PATH;
            if (!err && !(err = derive(parent, path, &r))) put_account(&b, &r);
        }
        if (!err && !rd_done(&rd)) err = E_INVALID_INPUT;
        obj_leave(o);
    }
    sodium_memzero(&r, sizeof r);
    rb_drop(root);
    rb_drop(paths);
    return ret_buf(st, err, &b);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_commit_draft(uint64_t h, uint64_t draft,
                                                                     RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION), *dob = obj_of(draft, T_DRAFT);
    Session *s = (Session *)o;
    Draft *d = (Draft *)dob;
    Buf b = { 0 };
    int err = obj_begin(o, dob ? 0 : E_INVALID_INPUT);
    if (!err) {
        pthread_mutex_lock(&dob->mu);
        if (dob->closed || d->committed || d->session != s->id) err = E_STALE_SESSION;
        else if (find(s, d->rec.addr, strlen(d->rec.addr))) err = E_DUPLICATE_SECRET;
        else err = rec_reserve(s);
        if (!err) {
            s->recs[s->n] = d->rec;
            s->recs[s->n].created = now_ms();
            if (!(err = vault_save(s, s->recs, s->n + 1, s->revision + 1))) {
                s->n++;
                s->revision++;
                d->committed = 1;
                put_account(&b, &s->recs[s->n - 1]);
                put_manifest(&b, s);
            } else {
                sodium_memzero(&s->recs[s->n], sizeof *s->recs);
            }
        }
        pthread_mutex_unlock(&dob->mu);
        obj_leave(o);
    }
    obj_release(dob);
    return ret_buf(st, err, &b);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_delete_secrets(uint64_t h, RustBuffer addresses,
                                                                       RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Session *s = (Session *)o;
    Buf b = { 0 };
    Rd rd = rd_of(addresses);
    uint32_t count = 0;
    int err = obj_begin(o, seq_strings(&rd, &count));
    if (!err) {
        uint8_t *gone = calloc(s->n + 1, 1);
        size_t kept = 0;
        if (!gone) err = ERR_OOM;
        for (uint32_t i = 0; i < count && !err; i++) {
            size_t n;
            const uint8_t *addr = get_blob(&rd, &n);
            Record *r = addr ? find(s, addr, n) : NULL;
            if (r) gone[r - s->recs] = 1;
            else err = E_SECRET_NOT_FOUND;
        }
        if (!err && !rd_done(&rd)) err = E_INVALID_INPUT;
        Record *left = err || !count ? NULL : calloc(s->n + 1, sizeof *left);
        if (!err && count && !left) err = ERR_OOM;
        if (left) {
            for (size_t i = 0; i < s->n; i++)
                if (!gone[i]) left[kept++] = s->recs[i];
            if (!(err = vault_save(s, left, kept, s->revision + 1))) {
                sodium_memzero(s->recs, s->cap * sizeof *s->recs);
                free(s->recs);
                s->recs = left, s->n = kept, s->cap = s->n + 1, s->revision++;
            } else {
                sodium_memzero(left, (s->n + 1) * sizeof *left);
                free(left);
            }
        }
        free(gone);
        if (!err) put_manifest(&b, s);
        obj_leave(o);
    }
    rb_drop(addresses);
    return ret_buf(st, err, &b);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletsession_sign(uint64_t h, RustBuffer address,
                                                             RustBuffer payload, RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Buf b = { 0 };
    Rd rd = rd_of(payload);
    size_t n;
    const uint8_t *msg = get_blob(&rd, &n);
    uint8_t sk[64], sig[64];
    int err = obj_begin(o, rd_done(&rd) ? 0 : E_INVALID_INPUT);
    if (!err) {
        Record *r = find((Session *)o, address.data, address.len);
        if (!r) err = E_SECRET_NOT_FOUND;
        else {
            rec_expanded(r, sk);
            sr_sign(sk, r->pub, msg, n, sig);
            put_bytes(&b, sig, 64);
            sodium_memzero(sk, sizeof sk);
        }
        obj_leave(o);
    }
    rb_drop(address);
    rb_drop(payload);
    return ret_buf(st, err, &b);
}

uint64_t uniffi_d9_wallet_core_fn_method_walletsession_create_export_presentation(uint64_t h, RustBuffer address,
                                                                                 RustBuffer kind, RustCallStatus *st) {
    Obj *o = obj_of(h, T_SESSION);
    Presentation *p = NULL;
    int k, err = obj_begin(o, rb_enum(kind, EXPORT_EXPANDED, &k));
    if (!err) {
        Record *r = find((Session *)o, address.data, address.len);
        if (!r) err = E_SECRET_NOT_FOUND;
        else if ((k == EXPORT_MNEMONIC && !r->ent_len) || (k == EXPORT_MINI && r->key_kind != KEY_MINI))
            err = E_INVALID_INPUT;
        else p = new_presentation(r, k);
        obj_leave(o);
    }
    rb_drop(address);
    rb_drop(kind);
    return ret_handle(st, err, (Obj *)p);
}

/* ---- drafts ---- */
#define DRAFT_BEGIN(extra_err)                                                                   \
    Obj *o = obj_of(h, T_DRAFT);                                                                 \
    Draft *d = (Draft *)o;                                                                       \
    int err = obj_begin(o, extra_err)

RustBuffer uniffi_d9_wallet_core_fn_method_walletdraft_account(uint64_t h, RustCallStatus *st) {
    Buf b = { 0 };
    DRAFT_BEGIN(0);
    if (!err) { put_account(&b, &d->rec); obj_leave(o); }
    return ret_buf(st, err, &b);
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletdraft_source(uint64_t h, RustCallStatus *st) {
    int source = 0;
    DRAFT_BEGIN(0);
    if (!err) { source = d->source; obj_leave(o); }
    return ret_enum(st, err, (uint32_t)source);
}

int8_t uniffi_d9_wallet_core_fn_method_walletdraft_has_mnemonic(uint64_t h, RustCallStatus *st) {
    int8_t v = 0;
    DRAFT_BEGIN(0);
    if (!err) { v = d->rec.ent_len > 0; obj_leave(o); }
    set_status(st, err);
    return v;
}

RustBuffer uniffi_d9_wallet_core_fn_method_walletdraft_derivation_path(uint64_t h, RustCallStatus *st) {
    Buf b = { 0 };
    DRAFT_BEGIN(0);
    if (!err) { put_raw(&b, d->rec.path, strlen(d->rec.path)); obj_leave(o); }
    return ret_buf(st, err, &b);
}

int8_t uniffi_d9_wallet_core_fn_method_walletdraft_backup_challenge_verified(uint64_t h, RustCallStatus *st) {
    int8_t v = 0;
    DRAFT_BEGIN(0);
    if (!err) { v = (int8_t)d->verified; obj_leave(o); }
    set_status(st, err);
    return v;
}

int8_t uniffi_d9_wallet_core_fn_method_walletdraft_verify_backup_answers(uint64_t h, RustBuffer positions,
                                                                        RustBuffer answers, RustCallStatus *st) {
    Rd rp = rd_of(positions), ra = rd_of(answers);
    uint32_t np = get_u32(&rp), na;
    char words[24][9], answer[64];
    int nw = 0, match = 1;
    DRAFT_BEGIN(seq_strings(&ra, &na) || rp.bad || np != na || !np ? E_INVALID_INPUT : 0);
    if (!err) {
        err = phrase_words(&d->rec, words, &nw);
        for (uint32_t i = 0; i < np && !err; i++) {
            uint32_t pos = get_u32(&rp);
            size_t n;
            const uint8_t *a = get_blob(&ra, &n);
            if (!a || pos >= (uint32_t)nw) { err = E_INVALID_INPUT; break; }
            while (n && is_ws((char)a[n - 1])) n--;
            while (n && is_ws((char)*a)) a++, n--;
            n = n < sizeof answer - 1 ? n : sizeof answer - 1;
            for (size_t j = 0; j < n; j++) answer[j] = (char)(a[j] >= 'A' && a[j] <= 'Z' ? a[j] | 0x20 : a[j]);
            answer[n] = 0;
            match &= !strcmp(answer, words[pos]);
        }
        if (!err && (!rd_done(&rp) || !rd_done(&ra))) err = E_INVALID_INPUT;
        if (!err && match) d->verified = 1;
        sodium_memzero(words, sizeof words);
        sodium_memzero(answer, sizeof answer);
        obj_leave(o);
    }
    rb_drop(positions);
    rb_drop(answers);
    set_status(st, err);
    return (int8_t)(!err && match);
}

uint64_t uniffi_d9_wallet_core_fn_method_walletdraft_create_recovery_presentation(uint64_t h, RustCallStatus *st) {
    Presentation *p = NULL;
    DRAFT_BEGIN(0);
    if (!err) {
        if (!d->rec.ent_len) err = E_INVALID_INPUT;
        else p = new_presentation(&d->rec, EXPORT_MNEMONIC);
        obj_leave(o);
    }
    return ret_handle(st, err, (Obj *)p);
}

/* ---- secret presentations ---- */
#define PRESENTATION_BEGIN(extra_err)                                                            \
    Obj *o = obj_of(h, T_PRESENTATION);                                                          \
    Presentation *p = (Presentation *)o;                                                         \
    int err = obj_begin(o, extra_err)

RustBuffer uniffi_d9_wallet_core_fn_method_secretpresentation_reveal(uint64_t h, RustCallStatus *st) {
    Buf b = { 0 };
    char text[PHRASE_MAX]; /* also holds 0x + 128 hex */
    uint8_t sk[64];
    PRESENTATION_BEGIN(0);
    if (!err) {
        if (p->kind == EXPORT_MNEMONIC) err = bip39_phrase(p->rec.ent, p->rec.ent_len, text, sizeof text);
        else if (p->kind == EXPORT_MINI) tohex(p->rec.sec, 32, text);
        else { rec_expanded(&p->rec, sk); tohex(sk, 64, text); }
        if (!err) { put_raw(&b, text, strlen(text)); p->revealed = 1; }
        sodium_memzero(text, sizeof text);
        sodium_memzero(sk, sizeof sk);
        obj_leave(o);
    }
    return ret_buf(st, err, &b);
}

void uniffi_d9_wallet_core_fn_method_secretpresentation_hide(uint64_t h, RustCallStatus *st) {
    PRESENTATION_BEGIN(0);
    if (!err) { p->revealed = 0; obj_leave(o); }
    set_status(st, err);
}

RustBuffer uniffi_d9_wallet_core_fn_method_secretpresentation_kind(uint64_t h, RustCallStatus *st) {
    int kind = 0;
    PRESENTATION_BEGIN(0);
    if (!err) { kind = p->kind; obj_leave(o); }
    return ret_enum(st, err, (uint32_t)kind);
}

RustBuffer uniffi_d9_wallet_core_fn_method_secretpresentation_state(uint64_t h, RustCallStatus *st) {
    int state = 0;
    PRESENTATION_BEGIN(0);
    if (!err) { state = p->revealed ? 2 : 1; obj_leave(o); }
    return ret_enum(st, err, (uint32_t)state);
}

void uniffi_d9_wallet_core_fn_method_secretpresentation_set_mode(uint64_t h, RustBuffer mode, RustCallStatus *st) {
    int k;
    PRESENTATION_BEGIN(rb_enum(mode, EXPORT_EXPANDED, &k));
    if (!err) {
        if ((k == EXPORT_MNEMONIC && !p->rec.ent_len) || (k == EXPORT_MINI && p->rec.key_kind != KEY_MINI))
            err = E_INVALID_INPUT;
        else p->kind = k;
        obj_leave(o);
    }
    rb_drop(mode);
    set_status(st, err);
}

uint64_t uniffi_d9_wallet_core_fn_method_secretpresentation_create_backup_challenge(uint64_t h, RustCallStatus *st) {
    Challenge *c = NULL;
    int n = 0;
    PRESENTATION_BEGIN(0);
    if (!err) {
        if (!(c = obj_new(sizeof *c, T_CHALLENGE, no_drop))) err = ERR_OOM;
        else if (!(err = phrase_words(&p->rec, c->words, &n))) {
            c->n = (uint8_t)n;
            for (int i = 0; i < n; i++) c->order[i] = (uint8_t)i;
            for (int i = n - 1; i > 0; i--) { /* Fisher-Yates shuffle of the candidates */
                int j = (int)randombytes_uniform((uint32_t)i + 1);
                uint8_t t = c->order[i];
                c->order[i] = c->order[j], c->order[j] = t;
            }
        }
        obj_leave(o);
    }
    return ret_handle(st, err, (Obj *)c);
}

/* ---- backup challenges ---- */
#define CHALLENGE_BEGIN()                                                                        \
    Obj *o = obj_of(h, T_CHALLENGE);                                                             \
    Challenge *c = (Challenge *)o;                                                               \
    int err = obj_begin(o, 0)

void uniffi_d9_wallet_core_fn_method_backupchallenge_select_candidate(uint64_t h, int32_t index, RustCallStatus *st) {
    CHALLENGE_BEGIN();
    if (!err) {
        if (index < 0 || index >= c->n || memchr(c->sel, index, c->nsel)) err = E_INVALID_INPUT;
        else c->sel[c->nsel++] = (uint8_t)index;
        obj_leave(o);
    }
    set_status(st, err);
}

void uniffi_d9_wallet_core_fn_method_backupchallenge_remove_last(uint64_t h, RustCallStatus *st) {
    CHALLENGE_BEGIN();
    if (!err) { if (c->nsel) c->nsel--; obj_leave(o); }
    set_status(st, err);
}

void uniffi_d9_wallet_core_fn_method_backupchallenge_reset(uint64_t h, RustCallStatus *st) {
    CHALLENGE_BEGIN();
    if (!err) { c->nsel = 0; obj_leave(o); }
    set_status(st, err);
}

RustBuffer uniffi_d9_wallet_core_fn_method_backupchallenge_snapshot(uint64_t h, RustCallStatus *st) {
    Buf b = { 0 };
    CHALLENGE_BEGIN();
    if (!err) {
        put_u32(&b, c->n);
        for (int i = 0; i < c->n; i++) put_str(&b, c->words[c->order[i]]);
        put_u32(&b, c->nsel);
        for (int i = 0; i < c->nsel; i++) put_u32(&b, c->sel[i]);
        obj_leave(o);
    }
    return ret_buf(st, err, &b);
}

int8_t uniffi_d9_wallet_core_fn_method_backupchallenge_verify(uint64_t h, RustCallStatus *st) {
    int8_t ok = 0;
    CHALLENGE_BEGIN();
    if (!err) {
        ok = c->nsel == c->n;
        for (int i = 0; ok && i < c->n; i++) ok = !strcmp(c->words[c->order[c->sel[i]]], c->words[i]);
        obj_leave(o);
    }
    set_status(st, err);
    return ok;
}

/* ---- multisig ---- */
static int cmp32(const void *a, const void *b) { return memcmp(a, b, 32); }

RustBuffer uniffi_d9_wallet_core_fn_func_derive_multisig(RustBuffer signatories, int16_t threshold,
                                                        int16_t max, RustCallStatus *st) {
    Buf b = { 0 };
    Rd rd = rd_of(signatories);
    uint32_t n;
    uint8_t (*keys)[32] = NULL, id[32];
    char addr[ADDR_MAX];
    int err = seq_strings(&rd, &n);
    if (!err && n > 1024) err = E_INVALID_MULTISIG;
    if (!err && !(keys = calloc(n + 1, 32))) err = ERR_OOM;
    for (uint32_t i = 0; i < n && !err; i++) {
        size_t len;
        const uint8_t *s = get_blob(&rd, &len);
        if (!s || ss58_decode((const char *)s, len, keys[i])) err = E_INVALID_ADDRESS;
    }
    if (!err && !rd_done(&rd)) err = E_INVALID_INPUT;
    if (!err) {
        qsort(keys, n, 32, cmp32);
        for (uint32_t i = 1; i < n; i++)
            if (!memcmp(keys[i - 1], keys[i], 32)) err = E_INVALID_MULTISIG;
        if (n < 2 || threshold < 1 || (uint32_t)threshold > n || (int32_t)n > max) err = E_INVALID_MULTISIG;
    }
    if (!err) {
        put_u32(&b, n);
        for (uint32_t i = 0; i < n; i++) {
            ss58_encode(keys[i], addr);
            put_str(&b, addr);
        }
        multisig_id((const uint8_t(*)[32])keys, n, (uint16_t)threshold, id);
        ss58_encode(id, addr);
        put_str(&b, addr);
    }
    free(keys);
    rb_drop(signatories);
    return ret_buf(st, err, &b);
}

#pragma GCC visibility pop
