package net_jaltatec;

/** An answer of the layer's server: an error text (none when it went well) and its data. */
public class ApiResponse<T> {
    public String error;
    public T data;
}
