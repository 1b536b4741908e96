package api;

/** The API a request is made for. */
public class ApiHandle {
}
