/* sr25519 as schnorrkel and Substrate define it: Keccak-f[1600], STROBE-128 and Merlin
   transcripts, Ed25519-mode key expansion, //hard and /soft derivation, signatures with the
   context "substrate", SS58 addresses (prefix 42) and multisig account ids.
   Scalars are little-endian, as libsodium's ristretto255 functions take them. */
#include <string.h>
#include <sodium.h>
#include "core.h"

/* ---- Keccak-f[1600] on a 200-byte state (lanes little-endian) ---- */
static uint64_t rol(uint64_t v, unsigned n) { return v << n | v >> (64 - n); }

static void keccakf(uint8_t st[200]) {
    uint64_t a[25], c[5], t;
    uint8_t lfsr = 1;
    for (int i = 0; i < 25; i++) {
        a[i] = 0;
        for (int j = 7; j >= 0; j--) a[i] = a[i] << 8 | st[8 * i + j];
    }
    for (int round = 0; round < 24; round++) {
        for (int x = 0; x < 5; x++) c[x] = a[x] ^ a[x + 5] ^ a[x + 10] ^ a[x + 15] ^ a[x + 20];
        for (int x = 0; x < 5; x++) {
            t = c[(x + 4) % 5] ^ rol(c[(x + 1) % 5], 1);
            for (int y = 0; y < 25; y += 5) a[y + x] ^= t;
        }
        /* rho and pi: walk the 24 lanes from (1,0), (x,y) -> (y,2x+3y) */
        uint64_t cur = a[1];
        for (int i = 0, x = 1, y = 0; i < 24; i++) {
            int nx = y, ny = (2 * x + 3 * y) % 5;
            t = a[nx + 5 * ny];
            a[nx + 5 * ny] = rol(cur, (unsigned)((i + 1) * (i + 2) / 2 % 64));
            cur = t, x = nx, y = ny;
        }
        for (int y = 0; y < 25; y += 5) {
            for (int x = 0; x < 5; x++) c[x] = a[y + x];
            for (int x = 0; x < 5; x++) a[y + x] = c[x] ^ (~c[(x + 1) % 5] & c[(x + 2) % 5]);
        }
        /* iota: round constants from the LFSR x^8+x^6+x^5+x^4+1 */
        for (int j = 0; j < 7; j++) {
            if (lfsr & 1) a[0] ^= (uint64_t)1 << ((1 << j) - 1);
            lfsr = (uint8_t)(lfsr << 1 ^ (lfsr & 0x80 ? 0x71 : 0));
        }
    }
    for (int i = 0; i < 25; i++)
        for (int j = 0; j < 8; j++) st[8 * i + j] = (uint8_t)(a[i] >> 8 * j);
}

/* ---- STROBE-128, the subset merlin uses ---- */
#define STROBE_R 166
enum { F_I = 1, F_A = 2, F_C = 4, F_M = 16, F_K = 32 };
typedef struct { uint8_t st[200], pos, begin; } Strobe;

static void run_f(Strobe *s) {
    s->st[s->pos] ^= s->begin;
    s->st[s->pos + 1] ^= 0x04;
    s->st[STROBE_R + 1] ^= 0x80;
    keccakf(s->st);
    s->pos = s->begin = 0;
}
static void absorb(Strobe *s, const uint8_t *d, size_t n) {
    for (size_t i = 0; i < n; i++) {
        s->st[s->pos++] ^= d[i];
        if (s->pos == STROBE_R) run_f(s);
    }
}
/* Starts an operation; "more" continues the previous one with the same flags. */
static void begin_op(Strobe *s, uint8_t flags, int more) {
    if (more) return;
    uint8_t hdr[2] = { s->begin, flags };
    s->begin = (uint8_t)(s->pos + 1);
    absorb(s, hdr, 2);
    if ((flags & (F_C | F_K)) && s->pos) run_f(s);
}
static void meta_ad(Strobe *s, const void *d, size_t n, int more) {
    begin_op(s, F_M | F_A, more);
    absorb(s, d, n);
}
static void prf(Strobe *s, uint8_t *out, size_t n) {
    begin_op(s, F_I | F_A | F_C, 0);
    for (size_t i = 0; i < n; i++) {
        out[i] = s->st[s->pos];
        s->st[s->pos++] = 0;
        if (s->pos == STROBE_R) run_f(s);
    }
}
static void key(Strobe *s, const uint8_t *d, size_t n) {
    begin_op(s, F_A | F_C, 0);
    for (size_t i = 0; i < n; i++) {
        s->st[s->pos++] = d[i];
        if (s->pos == STROBE_R) run_f(s);
    }
}

/* ---- Merlin transcripts ---- */
static void le32(uint8_t out[4], size_t n) {
    for (int i = 0; i < 4; i++) out[i] = (uint8_t)(n >> 8 * i);
}
static void append(Strobe *t, const char *label, const void *msg, size_t n) {
    uint8_t len[4];
    le32(len, n);
    meta_ad(t, label, strlen(label), 0);
    meta_ad(t, len, 4, 1);
    begin_op(t, F_A, 0);
    absorb(t, msg, n);
}
static void challenge(Strobe *t, const char *label, uint8_t *out, size_t n) {
    uint8_t len[4];
    le32(len, n);
    meta_ad(t, label, strlen(label), 0);
    meta_ad(t, len, 4, 1);
    prf(t, out, n);
}
static void transcript(Strobe *t, const char *label) {
    static const uint8_t init[18] = { 1, STROBE_R + 2, 1, 0, 1, 96, 'S', 'T', 'R', 'O', 'B', 'E',
                                      'v', '1', '.', '0', '.', '2' };
    memset(t, 0, sizeof *t);
    memcpy(t->st, init, sizeof init);
    keccakf(t->st);
    meta_ad(t, "Merlin v1.0", 11, 0);
    append(t, "dom-sep", label, strlen(label));
}
static void rekey(Strobe *s, const char *label, const uint8_t *w, size_t n) {
    uint8_t len[4];
    le32(len, n);
    meta_ad(s, label, strlen(label), 0);
    meta_ad(s, len, 4, 1);
    key(s, w, n);
}
/* Merlin's transcript RNG: the transcript, rekeyed with secret witnesses and 32 random bytes. */
static void witness(const Strobe *t, const char *label, const uint8_t *w1, size_t n1,
                    const uint8_t *w2, size_t n2, uint8_t *out, size_t n) {
    Strobe s = *t;
    uint8_t rnd[32], len[4];
    rekey(&s, label, w1, n1);
    if (w2) rekey(&s, label, w2, n2);
    randombytes_buf(rnd, sizeof rnd);
    meta_ad(&s, "rng", 3, 0);
    key(&s, rnd, sizeof rnd);
    le32(len, n);
    meta_ad(&s, len, 4, 0);
    prf(&s, out, n);
    sodium_memzero(&s, sizeof s);
    sodium_memzero(rnd, sizeof rnd);
}
static void challenge_scalar(Strobe *t, const char *label, uint8_t out[32]) {
    uint8_t wide[64];
    challenge(t, label, wide, 64);
    crypto_core_ristretto255_scalar_reduce(out, wide);
}

/* ---- keys and signatures ---- */
void sr_expand(const uint8_t mini[32], uint8_t sk[64]) {
    uint8_t h[64];
    crypto_hash_sha512(h, mini, 32);
    h[0] &= 248, h[31] &= 63, h[31] |= 64;
    /* schnorrkel divides the clamped key by the cofactor 8 to keep it reduced mod l */
    for (int i = 0; i < 32; i++) sk[i] = (uint8_t)(h[i] >> 3 | (i < 31 ? h[i + 1] << 5 : 0));
    memcpy(sk + 32, h + 32, 32);
    sodium_memzero(h, sizeof h);
}

int sr_public(const uint8_t sk[64], uint8_t pub[32]) {
    return crypto_scalarmult_ristretto255_base(pub, sk) == 0 ? 0 : -1;
}

/* A secret scalar as schnorrkel accepts it: canonical (below l) and not zero. */
int sr_scalar_ok(const uint8_t s[32]) {
    uint8_t wide[64] = { 0 }, red[32];
    memcpy(wide, s, 32);
    crypto_core_ristretto255_scalar_reduce(red, wide);
    int ok = memcmp(red, s, 32) == 0 && !sodium_is_zero(s, 32);
    sodium_memzero(wide, sizeof wide);
    sodium_memzero(red, sizeof red);
    return ok;
}

static void sign_transcript(Strobe *t, const uint8_t pub[32], const uint8_t *msg, size_t n) {
    transcript(t, "SigningContext");
    append(t, "", "substrate", 9);
    append(t, "sign-bytes", msg, n);
    append(t, "proto-name", "Schnorr-sig", 11);
    append(t, "sign:pk", pub, 32);
}

void sr_sign(const uint8_t sk[64], const uint8_t pub[32], const uint8_t *msg, size_t n,
             uint8_t sig[64]) {
    Strobe t;
    uint8_t wide[64], r[32], k[32], kx[32];
    sign_transcript(&t, pub, msg, n);
    witness(&t, "signing", sk + 32, 32, NULL, 0, wide, 64);
    crypto_core_ristretto255_scalar_reduce(r, wide);
    crypto_scalarmult_ristretto255_base(sig, r);
    append(&t, "sign:R", sig, 32);
    challenge_scalar(&t, "sign:c", k);
    crypto_core_ristretto255_scalar_mul(kx, k, sk);
    crypto_core_ristretto255_scalar_add(sig + 32, kx, r);
    sig[63] |= 0x80; /* marks a schnorrkel (not ed25519) signature */
    sodium_memzero(wide, sizeof wide);
    sodium_memzero(r, sizeof r);
    sodium_memzero(kx, sizeof kx);
}

/* ---- derivation ---- */
static size_t compact(uint32_t v, uint8_t out[4]) {
    if (v < 1u << 6) { out[0] = (uint8_t)(v << 2); return 1; }
    if (v < 1u << 14) { out[0] = (uint8_t)(v << 2 | 1); out[1] = (uint8_t)(v >> 6); return 2; }
    v = v << 2 | 2;
    for (int i = 0; i < 4; i++) out[i] = (uint8_t)(v >> 8 * i);
    return 4;
}

/* Substrate's junction id: a u64 (as Rust parses it) or a SCALE string, blake2b-256 if longer
   than 32 bytes. */
static void chain_code(const char *seg, size_t len, uint8_t cc[32]) {
    uint64_t v = 0;
    size_t i = seg[0] == '+', digits = len - i;
    for (; i < len && seg[i] >= '0' && seg[i] <= '9'; i++) {
        unsigned d = (unsigned)(seg[i] - '0');
        if (v > (UINT64_MAX - d) / 10) break;
        v = v * 10 + d;
    }
    memset(cc, 0, 32);
    if (digits && i == len) {
        for (int j = 0; j < 8; j++) cc[j] = (uint8_t)(v >> 8 * j);
        return;
    }
    uint8_t enc[4 + PATH_MAX_D9];
    size_t n = compact((uint32_t)len, enc);
    memcpy(enc + n, seg, len);
    if (n + len > 32) crypto_generichash(cc, 32, enc, n + len, NULL, 0);
    else memcpy(cc, enc, n + len);
}

int sr_derive(const uint8_t sk_in[64], const char *path, uint8_t out_sk[64], uint8_t out_mini[32],
              int *has_mini) {
    uint8_t sk[64], pub[32], cc[32], s[32], nonce[32];
    Strobe t;
    int all_hard = 1, err = 0;
    memcpy(sk, sk_in, 64);
    if (!*path || strlen(path) > PATH_MAX_D9) err = E_INVALID_DERIVATION_PATH;
    while (!err && *path) {
        int hard = path[0] == '/' && path[1] == '/';
        size_t len = path[0] == '/' ? strcspn(path += 1 + hard, "/") : 0;
        if (!len) { err = E_INVALID_DERIVATION_PATH; break; }
        chain_code(path, len, cc);
        path += len;
        transcript(&t, "SchnorrRistrettoHDKD");
        append(&t, "sign-bytes", "", 0);
        append(&t, "chain-code", cc, 32);
        if (hard) { /* schnorrkel hard_derive_mini_secret_key, then Ed25519 expansion */
            append(&t, "secret-key", sk, 32);
            challenge(&t, "HDKD-hard", out_mini, 32);
            sr_expand(out_mini, sk);
        } else {    /* schnorrkel derived_key_simple: key + H(cc, public key); a fresh nonce */
            sr_public(sk, pub);
            append(&t, "public-key", pub, 32);
            challenge_scalar(&t, "HDKD-scalar", s);
            witness(&t, "HDKD-nonce", sk + 32, 32, sk, 64, nonce, 32);
            crypto_core_ristretto255_scalar_add(sk, sk, s);
            memcpy(sk + 32, nonce, 32);
            all_hard = 0;
        }
    }
    if (!err && sr_public(sk, pub)) err = E_INVALID_DERIVATION_PATH; /* a zero key: never in practice */
    if (!err) memcpy(out_sk, sk, 64);
    *has_mini = !err && all_hard;
    if (!*has_mini) sodium_memzero(out_mini, 32);
    sodium_memzero(sk, sizeof sk);
    sodium_memzero(s, sizeof s);
    sodium_memzero(nonce, sizeof nonce);
    sodium_memzero(&t, sizeof t);
    return err;
}

/* ---- SS58 ---- */
static const char B58[] = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

static void ss58_sum(const uint8_t *d, size_t n, uint8_t sum[64]) {
    crypto_generichash_state h;
    crypto_generichash_init(&h, NULL, 0, 64);
    crypto_generichash_update(&h, (const uint8_t *)"SS58PRE", 7);
    crypto_generichash_update(&h, d, n);
    crypto_generichash_final(&h, sum, 64);
}

void ss58_encode(const uint8_t pub[32], char out[ADDR_MAX]) {
    uint8_t d[35], sum[64], dig[ADDR_MAX];
    size_t nd = 0, o = 0, zeros = 0;
    d[0] = 42;
    memcpy(d + 1, pub, 32);
    ss58_sum(d, 33, sum);
    d[33] = sum[0], d[34] = sum[1];
    while (zeros < sizeof d && !d[zeros]) out[o++] = '1', zeros++;
    for (size_t i = zeros; i < sizeof d; i++) { /* dig = dig * 256 + d[i], base 58, little-endian */
        unsigned carry = d[i];
        for (size_t j = 0; j < nd; j++) {
            carry += dig[j] * 256u;
            dig[j] = (uint8_t)(carry % 58);
            carry /= 58;
        }
        for (; carry; carry /= 58) dig[nd++] = (uint8_t)(carry % 58);
    }
    while (nd) out[o++] = B58[dig[--nd]];
    out[o] = 0;
}

/* Accepts any SS58 account address (one- or two-byte prefix) and returns its public key. */
int ss58_decode(const char *s, size_t n, uint8_t pub[32]) {
    uint8_t dig[40] = { 0 }, d[40], sum[64];
    size_t nd = 0, zeros = 0;
    if (n > 60) return E_INVALID_ADDRESS;
    while (zeros < n && s[zeros] == '1') zeros++;
    for (size_t i = zeros; i < n; i++) {
        const char *c = s[i] ? strchr(B58, s[i]) : NULL;
        if (!c) return E_INVALID_ADDRESS;
        unsigned carry = (unsigned)(c - B58);
        for (size_t j = 0; j < nd; j++) {
            carry += dig[j] * 58u;
            dig[j] = (uint8_t)carry;
            carry >>= 8;
        }
        for (; carry; carry >>= 8) {
            if (nd == sizeof dig) return E_INVALID_ADDRESS;
            dig[nd++] = (uint8_t)carry;
        }
    }
    size_t len = zeros + nd;
    if (len < 35 || len > 36) return E_INVALID_ADDRESS;
    memset(d, 0, zeros);
    for (size_t i = 0; i < nd; i++) d[zeros + i] = dig[nd - 1 - i];
    size_t pre = d[0] < 64 ? 1 : d[0] < 128 ? 2 : 0;
    if (len != pre + 34) return E_INVALID_ADDRESS;
    ss58_sum(d, pre + 32, sum);
    if (sum[0] != d[pre + 32] || sum[1] != d[pre + 33]) return E_INVALID_ADDRESS;
    memcpy(pub, d + pre, 32);
    return 0;
}

/* pallet-multisig: blake2b-256(SCALE("modlpy/utilisuba", sorted ids, threshold as u16)) */
void multisig_id(const uint8_t (*sorted)[32], size_t n, uint16_t threshold, uint8_t out[32]) {
    crypto_generichash_state h;
    uint8_t c[4], th[2] = { (uint8_t)threshold, (uint8_t)(threshold >> 8) };
    crypto_generichash_init(&h, NULL, 0, 32);
    crypto_generichash_update(&h, (const uint8_t *)"modlpy/utilisuba", 16);
    crypto_generichash_update(&h, c, compact((uint32_t)n, c));
    crypto_generichash_update(&h, sorted[0], 32 * n);
    crypto_generichash_update(&h, th, 2);
    crypto_generichash_final(&h, out, 32);
}
