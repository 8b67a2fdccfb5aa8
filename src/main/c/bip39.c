/* BIP39 English mnemonics (12/15/18/21/24 words) and Substrate's mini secret from their entropy. */
#include <string.h>
#include <sodium.h>
#include "core.h"

static uint16_t word_off[2048];
static uint8_t word_len[2048];
static pthread_once_t indexed = PTHREAD_ONCE_INIT;

static void index_words(void) {
    const char *p = bip39_wordlist;
    for (int i = 0; i < 2048; i++) {
        size_t n = strcspn(p, " ");
        word_off[i] = (uint16_t)(p - bip39_wordlist);
        word_len[i] = (uint8_t)n;
        p += n + 1;
    }
}

static int word_cmp(int i, const char *w, size_t n) {
    int c = strncmp(bip39_wordlist + word_off[i], w, n < word_len[i] ? n : word_len[i]);
    return c ? c : (int)word_len[i] - (int)n;
}

/* The phrase of the entropy (16..32 bytes, a multiple of 4): words joined by single spaces. */
int bip39_phrase(const uint8_t *ent, size_t n, char *out, size_t cap) {
    uint8_t d[33], h[32];
    size_t words = (n * 8 + n / 4) / 11, o = 0;
    if (n < 16 || n > 32 || n % 4) return E_INVALID_INPUT;
    pthread_once(&indexed, index_words);
    memcpy(d, ent, n);
    crypto_hash_sha256(h, ent, n);
    d[n] = h[0]; /* the checksum is the first n/4 bits of SHA-256(entropy) */
    for (size_t w = 0; w < words; w++) {
        unsigned idx = 0;
        for (size_t b = w * 11; b < w * 11 + 11; b++) idx = idx << 1 | (d[b / 8] >> (7 - b % 8) & 1);
        if (o + word_len[idx] + 1 > cap) return E_INVALID_INPUT;
        memcpy(out + o, bip39_wordlist + word_off[idx], word_len[idx]);
        o += word_len[idx];
        out[o++] = w + 1 < words ? ' ' : 0;
    }
    sodium_memzero(d, sizeof d);
    return 0;
}

static int is_space(char c) { return c == ' ' || c == '\t' || c == '\r' || c == '\n'; }

/* Parses a phrase (any whitespace between words, ASCII case ignored) and checks its checksum. */
int bip39_entropy(const char *phrase, size_t len, uint8_t ent[32], size_t *n) {
    uint8_t d[33] = { 0 }, h[32];
    size_t words = 0, i = 0;
    int err = 0;
    pthread_once(&indexed, index_words);
    while (!err) {
        char w[9];
        size_t wl = 0;
        while (i < len && is_space(phrase[i])) i++;
        if (i == len) break;
        for (; i < len && !is_space(phrase[i]); i++) {
            char c = phrase[i];
            if (c >= 'A' && c <= 'Z') c = (char)(c - 'A' + 'a');
            if (c < 'a' || c > 'z' || wl == 8) { err = E_INVALID_MNEMONIC; break; }
            w[wl++] = c;
        }
        int lo = 0, hi = 2047, found = -1;
        while (!err && lo <= hi) {
            int mid = (lo + hi) / 2, c = word_cmp(mid, w, wl);
            if (!c) { found = mid; break; }
            if (c < 0) lo = mid + 1; else hi = mid - 1;
        }
        if (found < 0 || words == 24) { err = E_INVALID_MNEMONIC; break; }
        for (int b = 0; b < 11; b++)
            if (found >> (10 - b) & 1) d[(words * 11 + b) / 8] |= (uint8_t)(0x80 >> (words * 11 + b) % 8);
        words++;
    }
    *n = words * 4 / 3;  /* 12 words: 16 bytes ... 24 words: 32 bytes */
    if (!err && (words < 12 || words % 3)) err = E_INVALID_MNEMONIC;
    if (!err) {
        crypto_hash_sha256(h, d, *n);
        uint8_t mask = (uint8_t)(0xff << (8 - *n / 4));
        if ((h[0] ^ d[*n]) & mask) err = E_INVALID_MNEMONIC;
        else memcpy(ent, d, *n);
    }
    sodium_memzero(d, sizeof d);
    return err;
}

/* substrate-bip39: the first 32 bytes of PBKDF2-HMAC-SHA512(entropy, "mnemonic", 2048). */
void bip39_mini(const uint8_t *ent, size_t n, uint8_t mini[32]) {
    crypto_auth_hmacsha512_state key, st;
    uint8_t u[64], t[64];
    crypto_auth_hmacsha512_init(&key, ent, n);
    st = key;
    crypto_auth_hmacsha512_update(&st, (const uint8_t *)"mnemonic\0\0\0\1", 12);
    crypto_auth_hmacsha512_final(&st, u);
    memcpy(t, u, 64);
    for (int i = 1; i < 2048; i++) {
        st = key;
        crypto_auth_hmacsha512_update(&st, u, 64);
        crypto_auth_hmacsha512_final(&st, u);
        for (int j = 0; j < 64; j++) t[j] ^= u[j];
    }
    memcpy(mini, t, 32);
    sodium_memzero(&key, sizeof key);
    sodium_memzero(&st, sizeof st);
    sodium_memzero(u, sizeof u);
    sodium_memzero(t, sizeof t);
}
