package torrelix;

/** Whether the app is in the foreground: {@link SdkManager} sets it as an activity resumes or pauses. */
public class AppState {
    /**
     * Plain static; false until SdkManager sees the first resume.
     */
    public static boolean inForeground = false;
}
