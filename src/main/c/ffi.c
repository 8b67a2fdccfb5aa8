/* Buffers, call status, handles and the trivial rust_future exports. */
#include <stdlib.h>
#include <string.h>
#include <sodium.h>
#include "core.h"

/* libsodium wants sodium_init before any other call (it makes its functions thread-safe); a
   failed one leaves it unsafe to use. */
__attribute__((constructor)) static void init_sodium(void) { if (sodium_init() < 0) abort(); }

/* ---- big-endian writer ---- */
static void *grow(Buf *b, size_t n) {
    if (b->oom) return NULL;
    if (b->len + n > b->cap) {
        size_t cap = b->cap ? b->cap * 2 : 64;
        while (cap < b->len + n) cap *= 2;
        uint8_t *p = malloc(cap);
        if (!p) { b->oom = 1; return NULL; }
        if (b->p) { memcpy(p, b->p, b->len); sodium_memzero(b->p, b->cap); free(b->p); }
        b->p = p;
        b->cap = cap;
    }
    b->len += n;
    return b->p + b->len - n;
}
/* Appends n bytes of p, or n zero bytes when p is NULL. */
void put_raw(Buf *b, const void *p, size_t n) {
    uint8_t *d = grow(b, n);
    if (d && n) p ? memcpy(d, p, n) : memset(d, 0, n);
}
void put_u8(Buf *b, uint8_t v) { put_raw(b, &v, 1); }
void put_u32(Buf *b, uint32_t v) {
    uint8_t d[4] = { v >> 24, v >> 16, v >> 8, v };
    put_raw(b, d, 4);
}
void put_u64(Buf *b, uint64_t v) { put_u32(b, (uint32_t)(v >> 32)); put_u32(b, (uint32_t)v); }
void put_bytes(Buf *b, const uint8_t *p, size_t n) { put_u32(b, (uint32_t)n); put_raw(b, p, n); }
void put_str(Buf *b, const char *s) { put_bytes(b, (const uint8_t *)s, strlen(s)); }
void buf_wipe(Buf *b) {
    if (b->p) { sodium_memzero(b->p, b->cap); free(b->p); }
    memset(b, 0, sizeof *b);
}

/* ---- big-endian reader ---- */
Rd rd_of(RustBuffer rb) { Rd r = { rb.data, rb.data ? (size_t)rb.len : 0, 0, 0 }; return r; }
const uint8_t *get_raw(Rd *r, size_t n) {
    if (r->bad || n > r->len - r->pos) { r->bad = 1; return NULL; }
    r->pos += n;
    return r->p + r->pos - n;
}
uint8_t get_u8(Rd *r) { const uint8_t *p = get_raw(r, 1); return p ? p[0] : 0; }
uint32_t get_u32(Rd *r) {
    const uint8_t *p = get_raw(r, 4);
    return p ? (uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3] : 0;
}
uint64_t get_u64(Rd *r) { uint64_t hi = get_u32(r); return hi << 32 | get_u32(r); }
const uint8_t *get_blob(Rd *r, size_t *n) {
    uint32_t len = get_u32(r);
    if (len > INT32_MAX) r->bad = 1;
    *n = len;
    return get_raw(r, len);
}
int rd_done(const Rd *r) { return !r->bad && r->pos == r->len; }

/* ---- call status and returned buffers ---- */
static RustBuffer rb_new(size_t n) {
    RustBuffer rb = { n, n, calloc(n ? n : 1, 1) };
    if (!rb.data) rb.capacity = rb.len = 0;
    return rb;
}

void set_status(RustCallStatus *st, int err) {
    static const char oom[] = "out of memory";
    RustBuffer eb = { 0, 0, NULL };
    st->code = err == 0 ? 0 : err > 0 ? 1 : 2;
    if (err > 0 && (eb = rb_new(4)).data) {
        eb.data[3] = (uint8_t)err;          /* big-endian i32, tags are 1..25 */
    } else if (err > 0) {
        st->code = 2;                       /* no memory for the tag: a bare panic */
    } else if (err < 0 && (eb = rb_new(sizeof oom - 1)).data) {
        memcpy(eb.data, oom, sizeof oom - 1);
    }
    st->error_buf = eb;
}

RustBuffer ret_buf(RustCallStatus *st, int err, Buf *b) {
    RustBuffer rb = { 0, 0, NULL };
    if (!err && b->oom) err = ERR_OOM;
    if (!err && !b->p && !(b->p = malloc(1))) err = ERR_OOM;
    if (err) buf_wipe(b);
    else rb = (RustBuffer){ b->cap ? b->cap : 1, b->len, b->p };
    set_status(st, err);
    return rb;
}

RustBuffer ret_enum(RustCallStatus *st, int err, uint32_t tag) {
    Buf b = { 0 };
    if (!err) put_u32(&b, tag);
    return ret_buf(st, err, &b);
}

void rb_drop(RustBuffer rb) {
    if (rb.data) { sodium_memzero(rb.data, rb.len); free(rb.data); }
}

int rb_cstr(RustBuffer rb, char **out) {
    size_t n = rb.data ? rb.len : 0;
    *out = NULL;
    if (n && memchr(rb.data, 0, n)) return E_INVALID_INPUT;
    if (!(*out = malloc(n + 1))) return ERR_OOM;
    if (n) memcpy(*out, rb.data, n);
    (*out)[n] = 0;
    return 0;
}

int rb_enum(RustBuffer rb, int max, int *out) {
    Rd r = rd_of(rb);
    uint32_t v = get_u32(&r);
    *out = (int)v;
    return rd_done(&r) && v >= 1 && v <= (uint32_t)max ? 0 : E_INVALID_INPUT;
}

/* ---- handles: a handle is the object's address; clone and free move its refcount ---- */
void *obj_new(size_t size, uint32_t type, void (*drop)(Obj *)) {
    Obj *o = calloc(1, size);
    if (!o) return NULL;
    o->type = type;
    o->size = size;
    atomic_init(&o->refs, 1);
    pthread_mutex_init(&o->mu, NULL);
    o->drop = drop;
    return o;
}

Obj *obj_of(uint64_t h, uint32_t type) {
    Obj *o = (Obj *)(uintptr_t)h;
    return o && o->type == type ? o : NULL;
}

uint64_t obj_clone(uint64_t h, uint32_t type) {
    Obj *o = obj_of(h, type);
    if (o) atomic_fetch_add(&o->refs, 1);
    return o ? h : 0;
}

void obj_release(Obj *o) {
    if (!o || atomic_fetch_sub(&o->refs, 1) != 1) return;
    if (!o->closed) o->drop(o);
    pthread_mutex_destroy(&o->mu);
    sodium_memzero(o, o->size);
    free(o);
}

static int obj_enter(Obj *o) {
    pthread_mutex_lock(&o->mu);
    if (!o->closed) return 0;
    obj_leave(o);
    return E_SESSION_CLOSED;
}

int obj_begin(Obj *o, int err) {
    if (!o) return E_INVALID_INPUT;
    if (err) { obj_release(o); return err; }
    return obj_enter(o);
}

void obj_leave(Obj *o) {
    pthread_mutex_unlock(&o->mu);
    obj_release(o);
}

void obj_close(Obj *o) {
    if (!o) return;
    pthread_mutex_lock(&o->mu);
    if (!o->closed) {
        o->drop(o);
        sodium_memzero(o + 1, o->size - sizeof *o);
        o->closed = 1;
    }
    obj_leave(o);
}

uint64_t ret_handle(RustCallStatus *st, int err, Obj *o) {
    if (!err && !o) err = ERR_OOM;
    if (err && o) obj_release(o);
    set_status(st, err);
    return err ? 0 : H(o);
}

int8_t obj_closed(Obj *o) {
    if (!o) return 1;
    pthread_mutex_lock(&o->mu);
    int8_t c = (int8_t)o->closed;
    obj_leave(o);
    return c;
}

#pragma GCC visibility push(default)

RustBuffer ffi_d9_wallet_core_rustbuffer_alloc(uint64_t size, RustCallStatus *st) {
    RustBuffer rb = size < SIZE_MAX ? rb_new((size_t)size) : (RustBuffer){ 0, 0, NULL };
    set_status(st, rb.data ? 0 : ERR_OOM);
    return rb;
}

void ffi_d9_wallet_core_rustbuffer_free(RustBuffer rb, RustCallStatus *st) {
    if (rb.data) { sodium_memzero(rb.data, rb.capacity); free(rb.data); }
    set_status(st, 0);
}

RustBuffer ffi_d9_wallet_core_rustbuffer_from_bytes(ForeignBytes fb, RustCallStatus *st) {
    RustBuffer rb = fb.len >= 0 ? rb_new((size_t)fb.len) : (RustBuffer){ 0, 0, NULL };
    if (rb.data && fb.len > 0) memcpy(rb.data, fb.data, (size_t)fb.len);
    set_status(st, rb.data ? 0 : ERR_OOM);
    return rb;
}

RustBuffer ffi_d9_wallet_core_rustbuffer_reserve(RustBuffer rb, uint64_t additional,
                                                 RustCallStatus *st) {
    uint64_t need = rb.len + additional;
    if (need >= rb.len && need <= rb.capacity && rb.data) { set_status(st, 0); return rb; }
    uint8_t *p = need >= rb.len && need < SIZE_MAX ? calloc((size_t)need ? (size_t)need : 1, 1) : NULL;
    if (p && rb.data) memcpy(p, rb.data, (size_t)rb.len);
    RustBuffer out = { need, rb.len, p };
    ffi_d9_wallet_core_rustbuffer_free(rb, st);
    set_status(st, p ? 0 : ERR_OOM);
    return p ? out : (RustBuffer){ 0, 0, NULL };
}

#define HANDLE_FNS(name, T)                                                                     \
    uint64_t uniffi_d9_wallet_core_fn_clone_##name(uint64_t h, RustCallStatus *st) {            \
        set_status(st, 0);                                                                      \
        return obj_clone(h, T);                                                                 \
    }                                                                                           \
    void uniffi_d9_wallet_core_fn_free_##name(uint64_t h, RustCallStatus *st) {                 \
        set_status(st, 0);                                                                      \
        obj_release(obj_of(h, T));                                                              \
    }
/* close_handle shuts the object itself (wipes it; later calls get session_closed). */
#define CLOSE_FNS(name, T)                                                                      \
    void uniffi_d9_wallet_core_fn_method_##name##_close_handle(uint64_t h, RustCallStatus *st) { \
        set_status(st, 0);                                                                      \
        obj_close(obj_of(h, T));                                                                \
    }                                                                                           \
    int8_t uniffi_d9_wallet_core_fn_method_##name##_closed(uint64_t h, RustCallStatus *st) {    \
        set_status(st, 0);                                                                      \
        return obj_closed(obj_of(h, T));                                                        \
    }
CLOSE_FNS(backupchallenge, T_CHALLENGE)
CLOSE_FNS(secretpresentation, T_PRESENTATION)
CLOSE_FNS(walletdraft, T_DRAFT)
CLOSE_FNS(walletsession, T_SESSION)

HANDLE_FNS(backupchallenge, T_CHALLENGE)
HANDLE_FNS(secretpresentation, T_PRESENTATION)
HANDLE_FNS(sessionadmissionpolicy, T_POLICY)
HANDLE_FNS(walletdraft, T_DRAFT)
HANDLE_FNS(walletsession, T_SESSION)

/* No async function exists: every future is already complete. */
typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);
#define FUTURE_FNS(name, T, zero)                                                                \
    void ffi_d9_wallet_core_rust_future_poll_##name(uint64_t h, ContinuationCallback cb,        \
                                                    uint64_t data) {                            \
        (void)h;                                                                                \
        if (cb) cb(data, 0);                                                                    \
    }                                                                                           \
    void ffi_d9_wallet_core_rust_future_cancel_##name(uint64_t h) { (void)h; }                  \
    void ffi_d9_wallet_core_rust_future_free_##name(uint64_t h) { (void)h; }                    \
    T ffi_d9_wallet_core_rust_future_complete_##name(uint64_t h, RustCallStatus *st) {          \
        (void)h;                                                                                \
        set_status(st, 0);                                                                      \
        return zero;                                                                            \
    }
FUTURE_FNS(u8, int32_t, 0)
FUTURE_FNS(i8, int8_t, 0)
FUTURE_FNS(u16, int32_t, 0)
FUTURE_FNS(i16, int16_t, 0)
FUTURE_FNS(u32, int32_t, 0)
FUTURE_FNS(i32, int32_t, 0)
FUTURE_FNS(u64, int64_t, 0)
FUTURE_FNS(i64, int64_t, 0)
FUTURE_FNS(f32, float, 0)
FUTURE_FNS(f64, double, 0)
FUTURE_FNS(rust_buffer, RustBuffer, rb_new(0))

void ffi_d9_wallet_core_rust_future_poll_void(uint64_t h, ContinuationCallback cb, uint64_t data) {
    (void)h;
    if (cb) cb(data, 0);
}
void ffi_d9_wallet_core_rust_future_cancel_void(uint64_t h) { (void)h; }
void ffi_d9_wallet_core_rust_future_free_void(uint64_t h) { (void)h; }
void ffi_d9_wallet_core_rust_future_complete_void(uint64_t h, RustCallStatus *st) {
    (void)h;
    set_status(st, 0);
}

#pragma GCC visibility pop
