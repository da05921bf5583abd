package backend;

/**
 * The stand-in back-end's settings file: the game's init config (base and qx_os_sdk), the user
 * defaults, the coin-dozer switches, cards and cash-out tables, the questionnaire, and the user
 * centre's news, guides and gifts. StandInServer.config() hands a test the live copy to change.
 */
final class StandInData {

    static final String JSON = """
            {
              "base_init": {"ks_app_id": "3001", "h5_url": "", "language": "", "isBan": false, "is_debug": "0",
                "init_game_update": "0", "init_game_update_version": "", "init_game_update_content": ""},
              "init": {"init_notice": "", "login_notice": "", "login_real_name_cfg": "1", "phone_login_cfg": 1,
                "reg_auto_passwd_cfg": 0, "reg_ui_cfg": 0, "xieyi_url": "https://www.example.com/agreement",
                "help_url": "10001_Customer service QQ", "forget_url": "https://www.example.com/forget",
                "wx_app_name": "", "wx_code": "", "float_menu": [{"id": "1", "name": "News"}, {"id": "2", "name": "Account"},
                  {"id": "3", "name": "Guides"}, {"id": "4", "name": "Gifts"}, {"id": "5", "name": "Forum", "url": "https://www.example.com/forum"}]},
              "user": {"login_real_name_cfg": 0, "charge_limit_view_cfg": 0, "gm_url": "", "utma_stay_time": 3600},
              "pay_real_name": 0,
              "minor_play_seconds": 5400,
              "minor_next_allow": "Minors may play again tomorrow from 20:00 to 21:00.",
              "questionnaire": {"appId": "3001", "min_level": 1},
              "system_switch": [{"id": 1, "feature_name": "paypal", "level": 1}, {"id": 2, "feature_name": "pika", "level": 1}],
              "cards": [{"id": 1, "trigger": 0}, {"id": 2, "trigger": 3}, {"id": 3, "trigger": 10}],
              "wzdata": {
                "valueJson": {"paypalValue": [[1, 2], [5, 10]], "palpayStage": [[1, 2], [3, 4]]},
                "paypal": [{"card": "paypal_1", "price": 1, "stageTime_1": 10, "maxVideo_1": 3, "h_24stageTime": 24, "h_maxVideo": 20}],
                "task": [{"amount": 1, "card": "task_1", "maxVideo": 5}]
              },
              "tweets": [
                {"date": "2024-05-01", "title": "Season two opens", "cover": "", "url": "https://www.example.com/news/2",
                  "sub": [{"date": "2024-05-01", "title": "New heroes", "cover": "", "url": "https://www.example.com/news/2/heroes"}]},
                {"date": "2024-04-01", "title": "Spring event", "cover": "", "url": "https://www.example.com/news/1"}
              ],
              "guides": [
                {"type": 1, "title": "Best team line-ups", "read_num": "1204", "datetime": "2024-05-02", "url": "https://www.example.com/guide/1"},
                {"type": 2, "title": "First steps", "read_num": "5310", "datetime": "2024-04-01", "url": "https://www.example.com/guide/2"},
                {"type": 3, "title": "Boss patterns", "read_num": "877", "datetime": "2024-04-20", "url": "https://www.example.com/guide/3"}
              ],
              "gifts": {
                "sdk_gifts": [{"id": "1", "name": "Starter pack", "intro": "100 gems", "start_time": "2024-01-01", "get_end": "2030-12-31",
                  "price": "0", "get_desc": "Once per account", "url": "", "total": 100}],
                "other_gifts": [{"id": "2", "name": "Community pack", "intro": "From the forum", "start_time": "2024-01-01",
                  "get_end": "2030-12-31", "price": "0", "get_desc": "On the forum", "url": "https://www.example.com/forum", "total": 0}]
              },
              "zones": ["Beijing", "Shanghai", "Guangdong"],
              "occupations": ["Student", "Engineer", "Other"],
              "charge_limits": [0, 200, 500, 1000]
            }
            """;

    private StandInData() {
    }
}
