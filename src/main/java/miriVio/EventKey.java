package miriVio;

/** The key type of the event bus: each set of events the code posts is an enum that implements it. */
public interface EventKey {
}
