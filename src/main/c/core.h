/* d9_wallet_core: the app's native wallet core, bound by UniffiLib.kt through JNA.
   Everything declared here is internal (hidden); only the uniffi_/ffi_ functions defined in the
   .c files are exported. */
#ifndef D9_CORE_H
#define D9_CORE_H

#include <stdatomic.h>
#include <stddef.h>
#include <stdint.h>
#include <pthread.h>

#pragma GCC visibility push(hidden)

typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

/* WalletError tags (ErrorConverter). Internal functions return 0, one of these, or ERR_OOM. */
enum {
    E_PASSWORD_REQUIRED = 1, E_INVALID_PASSWORD, E_WEAK_PASSWORD, E_VAULT_NOT_INITIALIZED,
    E_VAULT_ALREADY_INITIALIZED, E_CORRUPTION, E_UNSUPPORTED_VERSION, E_DUPLICATE_SECRET,
    E_SECRET_NOT_FOUND, E_INVALID_SECRET, E_IMPORT_KIND_MISMATCH, E_INVALID_MNEMONIC,
    E_INVALID_PRIVATE_KEY, E_INVALID_ADDRESS, E_INVALID_MULTISIG, E_INVALID_DERIVATION_PATH,
    E_EXPANDED_CANNOT_DERIVE, E_SESSION_CLOSED, E_STALE_SESSION, E_BIOMETRIC_UNAVAILABLE,
    E_BIOMETRIC_NOT_CONFIGURED, E_BIOMETRIC_CANCELLED, E_BIOMETRIC_INVALIDATED,
    E_STORAGE_FAILURE, E_INVALID_INPUT,
    ERR_OOM = -1 /* reported as a panic (code 2) */
};

/* Wire enums, tag = Java ordinal + 1. */
enum { KEY_MINI = 1, KEY_EXPANDED = 2 };
enum { REC_ROOT = 1, REC_DERIVED = 2 };
enum { SRC_MNEMONIC = 1, SRC_RAW_SEED, SRC_JSON, SRC_PRIVATE_KEY, SRC_DERIVED };
enum { EXPORT_MNEMONIC = 1, EXPORT_MINI, EXPORT_EXPANDED };

/* ---- buffers and call status (ffi.c) ---- */
typedef struct { uint8_t *p; size_t len, cap; int oom; } Buf;  /* big-endian writer */
typedef struct { const uint8_t *p; size_t len, pos; int bad; } Rd; /* big-endian reader */

void put_u8(Buf *b, uint8_t v);
void put_u32(Buf *b, uint32_t v);
void put_u64(Buf *b, uint64_t v);
void put_raw(Buf *b, const void *p, size_t n);
void put_str(Buf *b, const char *s);                  /* i32 length + bytes */
void put_bytes(Buf *b, const uint8_t *p, size_t n);   /* i32 length + bytes */
void buf_wipe(Buf *b);

Rd rd_of(RustBuffer rb);
uint8_t get_u8(Rd *r);
uint32_t get_u32(Rd *r);
uint64_t get_u64(Rd *r);
const uint8_t *get_raw(Rd *r, size_t n);
const uint8_t *get_blob(Rd *r, size_t *n);            /* i32 length + bytes */
int rd_done(const Rd *r);                             /* read exactly, no error */

void set_status(RustCallStatus *st, int err);
RustBuffer ret_buf(RustCallStatus *st, int err, Buf *b); /* takes b; empty on error */
RustBuffer ret_enum(RustCallStatus *st, int err, uint32_t tag);
void rb_drop(RustBuffer rb);                          /* wipes and frees an argument */
int rb_cstr(RustBuffer rb, char **out);               /* NUL-terminated copy; invalid_input on NUL */
int rb_enum(RustBuffer rb, int max, int *out);        /* a 4-byte enum tag in 1..max */

/* ---- objects behind handles ---- */
enum { T_SESSION = 0x5e55, T_DRAFT, T_PRESENTATION, T_POLICY, T_CHALLENGE };
typedef struct Obj {
    uint32_t type;
    size_t size;
    atomic_long refs;
    pthread_mutex_t mu;
    int closed;
    void (*drop)(struct Obj *); /* wipes and frees the members, not the Obj itself */
} Obj;

void *obj_new(size_t size, uint32_t type, void (*drop)(Obj *));
Obj *obj_of(uint64_t h, uint32_t type);               /* NULL for 0 or another type */
uint64_t obj_clone(uint64_t h, uint32_t type);
void obj_release(Obj *o);
/* Starts a method on o after its arguments were parsed with result err: locks o, or (on an error,
   or a closed object: session_closed) releases it and returns the error. */
int obj_begin(Obj *o, int err);
void obj_leave(Obj *o);                               /* unlocks and consumes the reference */
void obj_close(Obj *o);                               /* marks closed, wipes, consumes */
int8_t obj_closed(Obj *o);
uint64_t ret_handle(RustCallStatus *st, int err, Obj *o); /* a new object's handle; releases it on error */
#define H(o) ((uint64_t)(uintptr_t)(o))

/* ---- sr25519, merlin, SS58 (crypto.c) ---- */
void sr_expand(const uint8_t mini[32], uint8_t sk[64]);
int sr_public(const uint8_t sk[64], uint8_t pub[32]);
int sr_scalar_ok(const uint8_t s[32]);
void sr_sign(const uint8_t sk[64], const uint8_t pub[32], const uint8_t *msg, size_t n,
             uint8_t sig[64]);
/* Derives along a //hard and /soft path; when every junction is hard the result also has a
   mini secret (out_mini, *has_mini = 1). */
int sr_derive(const uint8_t sk[64], const char *path, uint8_t out_sk[64], uint8_t out_mini[32],
              int *has_mini);
#define ADDR_MAX 64
void ss58_encode(const uint8_t pub[32], char out[ADDR_MAX]);
int ss58_decode(const char *s, size_t n, uint8_t pub[32]);
void multisig_id(const uint8_t (*sorted)[32], size_t n, uint16_t threshold, uint8_t out[32]);

/* ---- BIP39 (bip39.c, wordlist.c) ---- */
extern const char bip39_wordlist[];
int bip39_phrase(const uint8_t *ent, size_t n, char *out, size_t cap);
int bip39_entropy(const char *phrase, size_t len, uint8_t ent[32], size_t *n);
void bip39_mini(const uint8_t *ent, size_t n, uint8_t mini[32]);
#define PHRASE_MAX (24 * 9)

/* ---- records ---- */
#define PATH_MAX_D9 255
typedef struct {
    char addr[ADDR_MAX], root[ADDR_MAX], path[PATH_MAX_D9 + 1];
    uint8_t pub[32];
    uint8_t key_kind, rec_kind, ent_len;
    int64_t created;
    uint8_t ent[32];  /* BIP39 entropy when ent_len > 0 */
    uint8_t sec[64];  /* mini secret (KEY_MINI) or scalar ‖ nonce (KEY_EXPANDED) */
} Record;
void rec_expanded(const Record *r, uint8_t sk[64]);
void put_account(Buf *b, const Record *r);

/* ---- the session (vault.c) ---- */
typedef struct {
    Obj o;
    uint64_t id;       /* drafts remember the session that made them */
    char *path;
    uint8_t dek[32];
    uint8_t head[152]; /* the plaintext vault header, see vault.c */
    uint64_t revision;
    Record *recs;
    size_t n, cap;
} Session;
int rec_reserve(Session *s);
int vault_save(Session *s, const Record *recs, size_t n, uint64_t revision);
void put_manifest(Buf *b, const Session *s);
int64_t now_ms(void);

/* ---- password rules (password.c) ---- */
int password_accepted(const uint8_t *pw, size_t n);

#pragma GCC visibility pop
#endif
