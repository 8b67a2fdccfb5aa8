// Stand-in for AndroidX's FragmentActivity: the activity a BiometricPrompt shows over.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {}
