/* The session admission policy: one operation at a time holds the turn, in the order they
   began; invalidation makes every token stale; a background timeout invalidates; biometric
   effects live inside an admitted operation. Tokens are 16 random bytes. Times are the caller's
   elapsed-realtime milliseconds.
   Decision on the wire: i32 status · u8 hasToken [· token] · u8 hasInvalidation [· token · i32
   reason]. end_turn moves the operation to the back of the queue: it stays valid and polls
   PENDING until its turn comes again. request_biometric_clear is begin_biometric_effect for a
   clearing effect. acknowledge_invalidation accepts any token. */
#include <stdlib.h>
#include <string.h>
#include <sodium.h>
#include "core.h"

enum { ALLOWED = 1, PENDING, CLOSED };
enum { R_EXPLICIT_LOCK = 1, R_BACKGROUND_TIMEOUT, R_RESET, R_LIFECYCLE_DESTROY };

typedef struct { uint8_t b[16]; } Token;
typedef struct { Token tok, op; } Effect;
typedef struct {
    Obj o;
    Token *ops;       /* live operations in turn order: ops[0] holds the turn */
    size_t nops, capops;
    Effect *fx;
    size_t nfx, capfx;
    int has_timeout, in_bg, bg_fired;
    uint64_t timeout;
    int64_t bg_start;
} Policy;

typedef struct { int status, has_tok; Token tok, inv; int reason; } Decision;

static void policy_drop(Obj *o) {
    Policy *p = (Policy *)o;
    free(p->ops);
    free(p->fx);
}

/* Room for item n of an array; the array, moved if it grew, or NULL (the old one stays). */
static void *grow(void *arr, size_t *cap, size_t n, size_t size) {
    if (n < *cap) return arr;
    void *a = realloc(arr, (*cap ? *cap * 2 : 4) * size);
    if (a) *cap = *cap ? *cap * 2 : 4;
    return a;
}

/* The index of token t in an array of n items of the given size (the token first), or -1. */
static long find(const void *items, size_t n, size_t size, const Token *t) {
    for (size_t i = 0; i < n; i++)
        if (!memcmp((const uint8_t *)items + i * size, t, 16)) return (long)i;
    return -1;
}
#define find_op(p, t) find((p)->ops, (p)->nops, sizeof(Token), t)
#define find_fx(p, t) find((p)->fx, (p)->nfx, sizeof(Effect), t)

static void drop_op(Policy *p, size_t i) {
    Token t = p->ops[i];
    memmove(&p->ops[i], &p->ops[i + 1], (p->nops - i - 1) * sizeof(Token));
    p->nops--;
    for (size_t j = p->nfx; j-- > 0;)
        if (!memcmp(&p->fx[j].op, &t, 16)) p->fx[j] = p->fx[--p->nfx];
}

static void invalidate(Policy *p, int reason, Decision *d) {
    p->nops = p->nfx = 0;
    randombytes_buf(d->inv.b, 16);
    d->reason = reason;
}

/* An invalidation due now from the background timeout, reported once. */
static void check_due(Policy *p, int64_t now, Decision *d) {
    if (p->in_bg && !p->bg_fired && p->has_timeout && now >= p->bg_start &&
        (uint64_t)(now - p->bg_start) >= p->timeout) {
        p->bg_fired = 1;
        invalidate(p, R_BACKGROUND_TIMEOUT, d);
    }
}

static RustBuffer decide(RustCallStatus *st, int err, const Decision *d) {
    Buf b = { 0 };
    if (!err) {
        put_u32(&b, (uint32_t)d->status);
        put_u8(&b, (uint8_t)d->has_tok);
        if (d->has_tok) put_raw(&b, d->tok.b, 16);
        put_u8(&b, d->reason != 0);
        if (d->reason) { put_raw(&b, d->inv.b, 16); put_u32(&b, (uint32_t)d->reason); }
    }
    return ret_buf(st, err, &b);
}

/* The methods taking a token: parse it, run op under the lock, answer a decision. */
typedef int (*TokenOp)(Policy *p, const Token *t, Decision *d);

static RustBuffer with_token(uint64_t h, RustBuffer arg, RustCallStatus *st, TokenOp op) {
    Obj *o = obj_of(h, T_POLICY);
    Decision d = { .status = ALLOWED };
    Token t;
    int err = arg.data && arg.len == 16 ? 0 : E_INVALID_INPUT;
    if (!err) memcpy(t.b, arg.data, 16);
    rb_drop(arg);
    if (!(err = obj_begin(o, err))) {
        err = op((Policy *)o, &t, &d);
        obj_leave(o);
    }
    return decide(st, err, &d);
}

static int op_poll(Policy *p, const Token *t, Decision *d) {
    long i = find_op(p, t);
    d->status = i < 0 ? CLOSED : i == 0 ? ALLOWED : PENDING;
    return 0;
}

static int op_end(Policy *p, const Token *t, Decision *d) {
    long i = find_op(p, t);
    d->status = i < 0 ? CLOSED : ALLOWED;
    if (i >= 0) drop_op(p, (size_t)i);
    return 0;
}

static int op_end_turn(Policy *p, const Token *t, Decision *d) {
    long i = find_op(p, t);
    d->status = i < 0 ? CLOSED : ALLOWED;
    if (i >= 0) {
        memmove(&p->ops[i], &p->ops[i + 1], (p->nops - (size_t)i - 1) * sizeof(Token));
        p->ops[p->nops - 1] = *t;
    }
    return 0;
}

static int op_begin_effect(Policy *p, const Token *t, Decision *d) {
    long i = find_op(p, t);
    d->status = i < 0 ? CLOSED : i == 0 ? ALLOWED : PENDING;
    if (i != 0) return 0;
    Effect *fx = grow(p->fx, &p->capfx, p->nfx, sizeof(Effect));
    if (!fx) return ERR_OOM;
    Effect *e = &(p->fx = fx)[p->nfx++];
    randombytes_buf(e->tok.b, 16);
    e->op = *t;
    d->tok = e->tok;
    d->has_tok = 1;
    return 0;
}

static int op_check_effect(Policy *p, const Token *t, Decision *d) {
    d->status = find_fx(p, t) < 0 ? CLOSED : ALLOWED;
    return 0;
}

static int op_end_effect(Policy *p, const Token *t, Decision *d) {
    long i = find_fx(p, t);
    d->status = i < 0 ? CLOSED : ALLOWED;
    if (i >= 0) p->fx[i] = p->fx[--p->nfx];
    return 0;
}

static int op_acknowledge(Policy *p, const Token *t, Decision *d) {
    (void)p, (void)t, (void)d;
    return 0;
}

/* The methods taking the time. */
enum { AT_BEGIN, AT_SENSITIVE, AT_BACKGROUND, AT_FOREGROUND };

static RustBuffer at_time(uint64_t h, int64_t now, int what, RustCallStatus *st) {
    Obj *o = obj_of(h, T_POLICY);
    Policy *p = (Policy *)o;
    Decision d = { .status = ALLOWED };
    int err = obj_begin(o, 0);
    if (err) return decide(st, err, &d);
    if (what == AT_BACKGROUND) {
        if (!p->in_bg) p->in_bg = 1, p->bg_start = now, p->bg_fired = 0;
    } else {
        check_due(p, now, &d);
        if (what == AT_FOREGROUND) p->in_bg = 0;
    }
    if (what == AT_BEGIN) {
        Token *ops = grow(p->ops, &p->capops, p->nops, sizeof(Token));
        if (!ops) err = ERR_OOM;
        else {
            randombytes_buf(d.tok.b, 16);
            (p->ops = ops)[p->nops++] = d.tok;
            d.has_tok = 1;
        }
    }
    obj_leave(o);
    return decide(st, err, &d);
}

#pragma GCC visibility push(default)

uint64_t uniffi_d9_wallet_core_fn_constructor_sessionadmissionpolicy_new(RustCallStatus *st) {
    Policy *p = obj_new(sizeof(Policy), T_POLICY, policy_drop);
    set_status(st, p ? 0 : ERR_OOM);
    return H(p);
}

#define TOKEN_METHOD(name, op)                                                                   \
    RustBuffer uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_##name(                    \
        uint64_t h, RustBuffer token, RustCallStatus *st) {                                      \
        return with_token(h, token, st, op);                                                     \
    }
TOKEN_METHOD(poll, op_poll)
TOKEN_METHOD(check_operation, op_poll)
TOKEN_METHOD(end_operation, op_end)
TOKEN_METHOD(end_turn, op_end_turn)
TOKEN_METHOD(begin_biometric_effect, op_begin_effect)
TOKEN_METHOD(request_biometric_clear, op_begin_effect)
TOKEN_METHOD(check_biometric_effect, op_check_effect)
TOKEN_METHOD(end_biometric_effect, op_end_effect)
TOKEN_METHOD(acknowledge_invalidation, op_acknowledge)

#define TIME_METHOD(name, what)                                                                  \
    RustBuffer uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_##name(                    \
        uint64_t h, int64_t now, RustCallStatus *st) {                                           \
        return at_time(h, now, what, st);                                                        \
    }
TIME_METHOD(begin_operation, AT_BEGIN)
TIME_METHOD(check_sensitive, AT_SENSITIVE)
TIME_METHOD(enter_background, AT_BACKGROUND)
TIME_METHOD(enter_foreground, AT_FOREGROUND)

RustBuffer uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_configure_background_timeout(
    uint64_t h, RustBuffer timeout, int64_t now, RustCallStatus *st) {
    Obj *o = obj_of(h, T_POLICY);
    Policy *p = (Policy *)o;
    Decision d = { .status = ALLOWED };
    Rd r = rd_of(timeout);
    int some = get_u8(&r) != 0;
    uint64_t ms = some ? get_u64(&r) : 0;
    int err = rd_done(&r) ? 0 : E_INVALID_INPUT;
    rb_drop(timeout);
    if (!(err = obj_begin(o, err))) {
        p->has_timeout = some;
        p->timeout = ms;
        check_due(p, now, &d);
        obj_leave(o);
    }
    return decide(st, err, &d);
}

RustBuffer uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_invalidate(uint64_t h, RustBuffer reason,
                                                                          RustCallStatus *st) {
    Obj *o = obj_of(h, T_POLICY);
    Decision d = { .status = ALLOWED };
    int why, err = rb_enum(reason, R_LIFECYCLE_DESTROY, &why);
    rb_drop(reason);
    if (!(err = obj_begin(o, err))) {
        invalidate((Policy *)o, why, &d);
        obj_leave(o);
    }
    return decide(st, err, &d);
}

RustBuffer uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_request_reset(uint64_t h, RustCallStatus *st) {
    Obj *o = obj_of(h, T_POLICY);
    Decision d = { .status = ALLOWED };
    int err = obj_begin(o, 0);
    if (!err) {
        invalidate((Policy *)o, R_RESET, &d);
        obj_leave(o);
    }
    return decide(st, err, &d);
}

#pragma GCC visibility pop
