package com.dratalix.cfuture.thunder.gamecollection.activity.killcrab;

import android.app.Activity;

// TODO skeleton, to be written
public class ChooseHardActivity extends Activity {
}
