package com.dratalix.cfuture.thunder.gamecollection.activity.hitsusliks;

import android.app.Activity;

// TODO skeleton, to be written
public class HitSusliksActivity extends Activity {
}
