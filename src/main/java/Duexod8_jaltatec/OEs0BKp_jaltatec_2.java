package Duexod8_jaltatec;

/** The name zalveMex calls the type holder {@link json.GenericType} by. */
public abstract class OEs0BKp_jaltatec_2<T> extends json.GenericType<T> {
}
