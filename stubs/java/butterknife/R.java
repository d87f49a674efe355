// Stand-in for the R class the app build made for ButterKnife (its AAR has no resources, so no R comes from it).
// Only the id this app reads: NotificationTagPreference looks up the title of the preference layout, which is
// the framework one here (see com.jenzz.materialpreference.Preference), so it is the framework's title id.
package butterknife;

public final class R {
    public static final class id {
        public static final int title = android.R.id.title;
    }
}
