/* Password assessment (assess_password never fails).

   Characters are Unicode code points. Character classes: lowercase a-z, uppercase A-Z,
   digits 0-9, and other (space, punctuation, any non-ASCII character).

   Requirements; requirementCodes lists the ones not met:
     min_length             at least 12 characters
     character_variety      characters from at least 2 classes
   Rejections; rejectionCodes lists the ones that apply:
     common_password        its letters, lowercased, spell a well-known password
                            ("password", "qwerty", "letmein", ... see COMMON below)
     repeated_characters    fewer than 6 distinct characters
     sequential_characters  6 or more characters in a row that rise or fall by one or repeat
                            ("123456", "abcdef", "zyxwvu", "aaaaaa")
   accepted: every requirement met and no rejection.
   strength: weak when not accepted; strong when accepted with at least 20 characters, or at
   least 16 characters from 3 or more classes; medium otherwise.
   Example: "correct horse battery 42!" is accepted and strong; "abc" is refused and weak. */
#include <string.h>
#include "core.h"

static const char *const COMMON[] = {
    "password", "passw", "pass", "qwerty", "qwertyuiop", "asdfgh", "asdfghjkl", "zxcvbn",
    "letmein", "welcome", "admin", "administrator", "iloveyou", "monkey", "dragon", "football",
    "baseball", "sunshine", "princess", "trustno", "master", "shadow", "superman", "whatever",
    "login", "starwars", "changeme", "secret", "wallet", "bitcoin", "polkadot", "abc", NULL
};

typedef struct { int accepted, strength; const char *req[2], *rej[3]; int nreq, nrej; } Assessment;

static Assessment assess(const uint8_t *pw, size_t n) {
    Assessment a = { 0 };
    char letters[64];
    uint8_t seen[256] = { 0 };
    size_t chars = 0, distinct = 0, nl = 0, run = 1;
    int classes[4] = { 0 }, step = 2, sequential = 0;
    for (size_t i = 0; i < n; i++) {
        uint8_t c = pw[i];
        if ((c & 0xc0) != 0x80) chars++;  /* not a UTF-8 continuation byte */
        if (!seen[c]++) distinct++;
        classes[c >= 'a' && c <= 'z' ? 0 : c >= 'A' && c <= 'Z' ? 1 : c >= '0' && c <= '9' ? 2 : 3] = 1;
        if (((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) && nl < sizeof letters - 1)
            letters[nl++] = (char)(c | 0x20);
        int d = i ? (int)c - (int)pw[i - 1] : 9;
        if (d >= -1 && d <= 1 && c < 0x80) run = d == step ? run + 1 : 2;
        else run = 1;
        step = d;
        if (run >= 6) sequential = 1;
    }
    letters[nl] = 0;
    int nclass = classes[0] + classes[1] + classes[2] + classes[3];
    if (chars < 12) a.req[a.nreq++] = "min_length";
    if (nclass < 2) a.req[a.nreq++] = "character_variety";
    for (int i = 0; COMMON[i]; i++)
        if (!strcmp(letters, COMMON[i])) a.rej[a.nrej++] = "common_password";
    if (distinct < 6) a.rej[a.nrej++] = "repeated_characters";
    if (sequential) a.rej[a.nrej++] = "sequential_characters";
    a.accepted = !a.nreq && !a.nrej;
    a.strength = !a.accepted ? 1 : chars >= 20 || (chars >= 16 && nclass >= 3) ? 3 : 2;
    return a;
}

int password_accepted(const uint8_t *pw, size_t n) { return assess(pw, n).accepted; }

#pragma GCC visibility push(default)

RustBuffer uniffi_d9_wallet_core_fn_func_assess_password(RustBuffer password, RustCallStatus *st) {
    Assessment a = assess(password.data, password.data ? (size_t)password.len : 0);
    Buf b = { 0 };
    rb_drop(password);
    put_u8(&b, (uint8_t)a.accepted);
    put_u32(&b, (uint32_t)a.strength);
    put_u32(&b, (uint32_t)a.nreq);
    for (int i = 0; i < a.nreq; i++) put_str(&b, a.req[i]);
    put_u32(&b, (uint32_t)a.nrej);
    for (int i = 0; i < a.nrej; i++) put_str(&b, a.rej[i]);
    return ret_buf(st, 0, &b);
}

#pragma GCC visibility pop
