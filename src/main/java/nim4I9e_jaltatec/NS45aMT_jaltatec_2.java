package nim4I9e_jaltatec;

/** A name the code calls the context holder {@link pridezo.ContextHolder} by. */
public class NS45aMT_jaltatec_2 extends pridezo.ContextHolder {
}
