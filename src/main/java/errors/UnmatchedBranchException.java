package errors;

/** A value that no branch of a switch matches. */
public class UnmatchedBranchException extends RuntimeException {
}
