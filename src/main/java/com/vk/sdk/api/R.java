package com.vk.sdk.api;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int com_vk_sdk_init_provider_enabled = 2130968578;

        private bool() {
        }
    }

    public static final class id {
        public static final int progress = 2131231405;
        public static final int webView = 2131231798;

        private id() {
        }
    }

    public static final class layout {
        public static final int vk_webview_auth_dialog = 2131427589;

        private layout() {
        }
    }

    public static final class string {
        public static final int vk_captcha_hint = 2131689935;
        public static final int vk_confirm = 2131689936;
        public static final int vk_message_login_error = 2131689937;
        public static final int vk_retry = 2131689938;

        private string() {
        }
    }

    public static final class style {
        public static final int VK_Transparent = 2131755547;

        private style() {
        }
    }
}
