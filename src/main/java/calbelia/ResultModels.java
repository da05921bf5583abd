package calbelia;

/** The result model WrappedResponse reuses. Its fields are not told by the code: a type only. */
public class ResultModels {
    public static class Result {
    }
}
