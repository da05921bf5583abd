package DQuAKCZ_jaltatec;

/** The name the code calls the analytics front end {@link calsalin.Analytics} by. */
public class TdLreZS_jaltatec_2 extends calsalin.Analytics {
}
