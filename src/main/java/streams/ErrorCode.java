package streams;

/** Why a stream was reset; the code names none of the codes: a type only. */
public enum ErrorCode {
}
