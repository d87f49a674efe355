/*
 * Returns a fixed HTML page in place of the item whose path is exactly "locked.html" and passes
 * every other item through unchanged. The page keeps %KOBO_TITLE%, %KOBO_CTA% and %KOBO_BUYNOW% as
 * literal text, because nothing here fills them in.
 */
package com.garridex.contentserver

/**
 * Used to show HTML created with the current theme to stand in for locked content,
 * ensuring it fits in with the default theme and is customizable in the future.
 */
class LockedChapterPlugin() : IServerPlugin {

    override fun isKoboLogic(itemPath: String): Boolean {
        // The match is exact and case-sensitive, so a path such as "text/locked.html" is passed
        // through.
        return "locked.html" == itemPath
    }

    override fun serve(itemPath: String, input: ByteArray, drmRawKey: String): ByteArray? {
        // A new byte array is built on each call, so a caller that edits the returned array in
        // place cannot alter the template.
        return if (isKoboLogic(itemPath)) lockedChapter.toByteArray(Charsets.UTF_8) else input
    }

    /**
     * The page's goToStore script posts the string "BuyNow" to the parent window with target
     * origin "*" and cancels the link's default action. The embedding frame must listen for that
     * message to act on the tap. The styles center the message block and shrink the text when the
     * screen is at most 500px wide or 600px tall. From 1152px wide upward they fix the block at
     * 500px. The stylesheet kobo-css/kobo-essential.css is linked by a relative path, so it
     * resolves against this page's own URL.
     */
    private val lockedChapter = """<?xml version='1.0' encoding='UTF-8' ?>
<!DOCTYPE HTML>
<html xml:lang="en" xmlns="http://www.w3.org/1999/xhtml" xmlns:svg="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink">

<head>
    <meta http-equiv="X-UA-Compatible" content="IE=Edge" />
    <meta name="viewport" content="initial-scale=1, maximum-scale=1, user-scalable=no" />
    <meta http-equiv="Content-Type" content="text/html; charset=utf-8" />
    <title>Locked Chapter Content Placeholder</title>
    <script>
        function goToStore(e) {
            parent.postMessage("BuyNow", "*");
            e.preventDefault();
            e.stopImmediatePropagation();
        }
    </script>
    <style type="text/css">
        html {
            box-sizing: border-box;
            margin: 0;
            padding: 0;
            height: 100%;
            width: 100%;
            overflow: visible;
            -ms-zoom: 100%;
            zoom: 100%;
            font-size: 100% !important;
            -ms-user-select: none !important;
        }

        body {
            background-color: #FFFFFF;
            color: #595959;
            fill: #595959;
        }

        .kobo-title {
            font-family: 'Segoe UI', 'Helvetica Neue', Arial, sans-serif;
            font-style: normal;
            text-align: center;
            font-size: 2.2rem;
            margin-bottom: 1rem;
            margin-top: 0.3rem;
        }

        .kobo-cta {
            margin-bottom: 1rem;
            margin-top: 1rem;
            font-family: 'Segoe UI', 'Helvetica Neue', Arial, sans-serif;
            font-size: 1.4rem;
            text-align: center;
        }

        .kobo-message {
            position: absolute;
            top: 50%;
            left: 50%;
            transform: translateX(-50%) translateY(-50%);
        }

        .kobo-padlock {
            display: block;
            margin: auto;
            width: 64px;
            height: 80px;
        }

        a {
            font-family: 'Segoe UI', 'Helvetica Neue', Arial, sans-serif;
            text-decoration: none;
            color: #00A7CE;
        }
        
        @media all and (max-width: 500px), all and (max-height: 600px) {
            .kobo-message {
                width: 90%;
            }

            .kobo-title {
                font-size: 1.4rem;
                margin-bottom: 0.1rem;
                margin-top: 0.1rem;
            }

            .kobo-cta {
                font-size: 1rem;
                margin-bottom: 0.1rem;
                margin-top: 0.1rem;
            }
        }

        @media all and (min-width: 1152px) {
            .kobo-message {
                width: 500px;
            }
        }
    </style>
    <link rel="stylesheet" type="text/css" href="kobo-css/kobo-essential.css" />
</head>

<body class="theme">
    <div class="kobo-message">
        <div class="kobo-padlock">
            <svg:svg class="theme" version="1.1" id="Layer_1" x="0px" y="0px" viewBox="0 0 160.9 187.9" xml:space="preserve">
                <svg:g>
                    <svg:path d="M124.5,66.6v-3.3c0-33.3-16.7-53.3-43.2-53.3s-43.2,20-43.2,53.3v3.3H18.1v103.3h126.3V66.6H124.5z
                               M44.7,63.2c0-13.3,1.4-47,36.6-46.8c34.7,0.1,36.6,33.5,36.6,46.8v3.3H44.7V63.2z M137.8,163.2h-113v-90h13.3h6.6h69.8h6.6h16.6
                                V163.2z M117.9,96.6H41.4v-3.3h76.5V96.6z M117.9,139.9H41.4v3.3h76.5V139.9z M117.9,116.6H41.4v3.3h76.5V116.6z" />
                </svg:g>
            </svg:svg>
        </div>
        <div class="kobo-title theme">%KOBO_TITLE%</div>
        <div class="kobo-cta theme">%KOBO_CTA% <a href="#" onclick="goToStore(event);">%KOBO_BUYNOW%</a></div>
    </div>
</body>

</html>"""
}
