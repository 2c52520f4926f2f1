// Part of the stand-in for the app's parse server (http://content.cityapp.example): reads the items of a
// view from the HTML of a source page, as the parse server does for the pages the app uploads.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each {@code <article>} of the page (or its whole body when it has none) becomes one item: its id from
 * the id/data-id attribute (digits), each other data-foo-bar="x" attribute as key fooBar, the first
 * heading as title (name for places), the paragraphs as description, the first link as url, the images
 * as images and the {@code <time datetime>} values as the dates of the view's type.
 */
class HtmlParser {

    private static final Pattern ARTICLE = Pattern.compile("(?is)<article\\b([^>]*)>(.*?)</article>");
    private static final Pattern BODY = Pattern.compile("(?is)<body[^>]*>(.*)</body>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern HEADING = Pattern.compile("(?is)<h[1-3][^>]*>(.*?)</h[1-3]>");
    private static final Pattern PARAGRAPH = Pattern.compile("(?is)<p\\b[^>]*>(.*?)</p>");
    private static final Pattern TIME = Pattern.compile("(?is)<time\\b[^>]*datetime=\"([^\"]*)\"");
    private static final Pattern IMAGE = Pattern.compile("(?is)<img\\b[^>]*src=\"([^\"]*)\"");
    private static final Pattern LINK = Pattern.compile("(?is)<a\\b[^>]*href=\"([^\"]*)\"");
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?");
    private static final Pattern REFERENCE = Pattern.compile("&(#\\d{1,7}|#[xX][0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos|nbsp);");

    /** The view type as ViewType.fromName reads it, lower case. */
    static String type(JsonObject view) {
        return String.valueOf(ContentServer.string(view, "viewType")).replace("-", "").toLowerCase();
    }

    /** The view's answer for the items of the page: current and forecast for weather, else a list page. */
    static JsonObject parse(String html, JsonObject view, int page) {
        String type = type(view);
        JsonArray items = new JsonArray();
        Matcher article = ARTICLE.matcher(html);
        while (article.find()) {
            items.add(item(article.group(1), article.group(2), type));
        }
        if (items.size() == 0) {
            Matcher body = BODY.matcher(html);
            items.add(item("", body.find() ? body.group(1) : html, type));
        }
        JsonObject result = new JsonObject();
        result.add("coupons", new JsonArray());
        if ("weer".equals(type)) {
            result.add("current", items.get(0));
            JsonArray forecast = new JsonArray();
            for (int i = 1; i < items.size(); i++) {
                forecast.add(items.get(i));
            }
            result.add("forecast", forecast);
        } else {
            result.addProperty("page", page);
            result.addProperty("lastPage", true);
            result.add("items", items);
        }
        return result;
    }

    private static JsonObject item(String attributes, String html, String type) {
        JsonObject item = new JsonObject();
        Matcher attribute = ATTRIBUTE.matcher(attributes);
        while (attribute.find()) {
            String name = attribute.group(1).toLowerCase();
            if (name.equals("id") || name.equals("data-id")) {
                String digits = attribute.group(2).replaceAll("\\D", "");
                if (digits.length() > 0) {
                    item.addProperty("id", Long.parseLong(digits));
                }
            } else if (name.startsWith("data-")) {
                item.add(camelCase(name.substring(5)), value(text(attribute.group(2))));
            }
        }
        Matcher heading = HEADING.matcher(html);
        String title = heading.find() ? text(heading.group(1)) : null;
        boolean place = type.startsWith("location") || type.equals("map");
        putIfAbsent(item, place ? "name" : "title", title);
        if (!item.has("id")) {
            item.addProperty("id", (long) (String.valueOf(title) + html.length()).hashCode() & 0x7fffffffL);
        }
        StringBuilder description = new StringBuilder();
        Matcher paragraph = PARAGRAPH.matcher(html);
        while (paragraph.find()) {
            description.append(description.length() > 0 ? "\n" : "").append(decode(paragraph.group(1).trim()));
        }
        putIfAbsent(item, "description", description.length() > 0 ? description.toString() : null);
        Matcher link = LINK.matcher(html);
        putIfAbsent(item, "url", link.find() ? absolute(decode(link.group(1))) : null);
        Matcher time = TIME.matcher(html);
        String first = time.find() ? time.group(1) : null;
        String second = first != null && time.find() ? time.group(1) : first;
        if (type.equals("agenda")) {
            putIfAbsent(item, "startDate", first);
            putIfAbsent(item, "endDate", second);
        } else if (type.equals("vacatures")) {
            putIfAbsent(item, "publishStartDate", first);
            putIfAbsent(item, "publishEndDate", second);
        } else {
            putIfAbsent(item, "date", first);
        }
        JsonArray images = new JsonArray();
        Matcher image = IMAGE.matcher(html);
        while (image.find() && !type.equals("weer")) {
            JsonObject imageDto = new JsonObject();
            String url = absolute(decode(image.group(1)));
            imageDto.addProperty("id", (long) url.hashCode() & 0x7fffffffL);
            imageDto.addProperty("image", url);
            imageDto.addProperty("thumbnail", url);
            images.add(imageDto);
        }
        if (images.size() > 0) {
            item.add("images", images);
        }
        return item;
    }

    private static void putIfAbsent(JsonObject item, String key, String value) {
        if (value != null && !item.has(key)) {
            item.addProperty(key, value);
        }
    }

    /** Numbers (without a leading zero, as in phone numbers) and booleans typed, the rest as text. */
    private static JsonElement value(String text) {
        if (NUMBER.matcher(text).matches()) {
            return new JsonPrimitive(text.contains(".") ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text));
        }
        return text.equals("true") || text.equals("false") ? new JsonPrimitive(Boolean.valueOf(text)) : new JsonPrimitive(text);
    }

    private static String camelCase(String name) {
        StringBuilder key = new StringBuilder();
        for (String word : name.split("-")) {
            key.append(key.length() == 0 || word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return key.toString();
    }

    private static String absolute(String url) {
        return url.startsWith("/") ? ContentServer.CONTENT_HOST + url : url;
    }

    /** The text of an HTML fragment: tags dropped, the character references decoded. */
    private static String text(String html) {
        return decode(html.replaceAll("<[^>]*>", "")).trim();
    }

    /** Numeric references and the common named ones as characters, in one pass; others stay as written. */
    private static String decode(String html) {
        Matcher reference = REFERENCE.matcher(html);
        StringBuffer decoded = new StringBuffer();
        while (reference.find()) {
            String name = reference.group(1);
            int code = name.startsWith("#x") || name.startsWith("#X") ? Integer.parseInt(name.substring(2), 16)
                    : name.startsWith("#") ? Integer.parseInt(name.substring(1))
                    : "&<>\"' ".charAt(Arrays.asList("amp", "lt", "gt", "quot", "apos", "nbsp").indexOf(name));
            String character = Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : reference.group();
            reference.appendReplacement(decoded, Matcher.quoteReplacement(character));
        }
        return reference.appendTail(decoded).toString();
    }
}
