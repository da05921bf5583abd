package response;

/** The app's data as the server keeps it, handed to the game as JSON. */
public class AppDataResponse extends net_jaltatec.ApiResponse<Object> {
}
