package calbelia;

/** Models several responses share. Their fields are not told by the code that reads them: types only. */
public class CommonModels {
    public static class Header {
    }

    public static class Settings {
    }
}
