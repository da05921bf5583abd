package response;

/** The app's invite link data, handed to the game as JSON. */
public class AppInviteResponse extends net_jaltatec.ApiResponse<Object> {
}
