package network_jaltatec;

/** What a caldevio request task answers to: the HTTP callback {@link http.Callback}. */
public interface RequestCallback extends http.Callback {
}
