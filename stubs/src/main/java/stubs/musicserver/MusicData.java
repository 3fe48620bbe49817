// Stand-in for the music service behind com.ralreno.migurun: its catalogue (songs, tags, music sheets,
// read from musicserver/catalogue.json) and, in memory, each user's collection, the sheets of it,
// the music sheets they collected, play counts and user acts. Every answer is {resCode, resMsg, ...}
// in the shape com.ralreno.migurun.util.JsonParse reads.
package stubs.musicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves the music requests from memory: the catalogue's tags, songs and music sheets are indexed
 * by id in insertion-ordered maps, and each user's collection, own sheets and collected music
 * sheets are created on first use by user(). Each request method is synchronized and reads its
 * fields through string, integer and strings, so a missing or malformed field counts as "", 0 or
 * an empty list. Most answers are built by result with resCode and resMsg; userAct answers with
 * retCode and retMsg instead. List answers are cut by page and then filled by musicJson or
 * musicSheetList, which set isCollection from the user's sets and always give empty picUrl, lrcUrl
 * and listenUrl. Play counts raised by countMusic and by "play" acts only change the order of
 * recommend and of searchV2 when sortType is 1.
 */
final class MusicData {
  static final String OK = "000000";
  static final String AUTH_FAILED = "100001";
  static final String BAD_PARAM = "100002";
  static final String NOT_FOUND = "100003";

  private static final int DEFAULT_PAGE_SIZE = 20;

  static final class Tag {
    String tagId;
    String tagName;
  }

  static final class Music {
    String musicId;
    String musicName;
    String singerName;
    int bmp;
    String isCpAuth;
    List<String> tagIds = new ArrayList<>();
    transient int playCount;
  }

  static final class MusicSheet {
    String musicSheetId;
    String musicSheetName;
    String tagId;
    List<String> musicIds = new ArrayList<>();
    transient int playCount;
  }

  static final class Catalogue {
    List<Tag> tags = new ArrayList<>();
    List<Music> musics = new ArrayList<>();
    List<MusicSheet> musicSheets = new ArrayList<>();
  }

  /** A sheet of a user's own collection. */
  static final class UserSheet {
    final String sheetId;
    String sheetName;
    final LinkedHashSet<String> musicIds = new LinkedHashSet<>();

    UserSheet(String sheetId, String sheetName) {
      this.sheetId = sheetId;
      this.sheetName = sheetName;
    }
  }

  static final class User {
    final LinkedHashSet<String> collected = new LinkedHashSet<>();
    final LinkedHashMap<String, UserSheet> sheets = new LinkedHashMap<>();
    final LinkedHashSet<String> musicSheets = new LinkedHashSet<>();
  }

  private final LinkedHashMap<String, Tag> tags = new LinkedHashMap<>();
  private final LinkedHashMap<String, Music> musics = new LinkedHashMap<>();
  private final LinkedHashMap<String, MusicSheet> musicSheets = new LinkedHashMap<>();
  private final Map<String, User> users = new HashMap<>();
  private final List<JsonObject> acts = new ArrayList<>();
  private int nextSheetId = 1;

  MusicData(Catalogue catalogue) {
    for (Tag tag : catalogue.tags) {
      tags.put(tag.tagId, tag);
    }
    for (Music music : catalogue.musics) {
      musics.put(music.musicId, music);
    }
    for (MusicSheet sheet : catalogue.musicSheets) {
      musicSheets.put(sheet.musicSheetId, sheet);
    }
  }

  /** The catalogue shipped as the class-path resource musicserver/catalogue.json, else the source file. */
  static MusicData load() throws IOException {
    InputStream in = MusicData.class.getResourceAsStream("/musicserver/catalogue.json");
    if (in == null) {
      in = new FileInputStream(new File("stubs/src/main/resources/musicserver/catalogue.json"));
    }
    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      return new MusicData(new Gson().fromJson(reader, Catalogue.class));
    }
  }

  // ---- the user's collection (sportMusic/2.0/rest/collection/...) ----

  synchronized JsonObject collectionAdd(String userId, JsonObject body) {
    List<String> ids = strings(body, "musicIds");
    String sheetId = string(body, "sheetId");
    JsonObject error = checkMusics(ids);
    if (error != null) {
      return error;
    }
    User user = user(userId);
    if (!sheetId.isEmpty()) {
      UserSheet sheet = user.sheets.get(sheetId);
      if (sheet == null) {
        return result(NOT_FOUND, "歌单不存在");
      }
      sheet.musicIds.addAll(ids);
    }
    user.collected.addAll(ids);
    return result(OK, "收藏成功");
  }

  synchronized JsonObject collectionDel(String userId, JsonObject body) {
    List<String> ids = strings(body, "musicIds");
    String sheetId = string(body, "sheetId");
    if (ids.isEmpty()) {
      return result(BAD_PARAM, "参数错误");
    }
    User user = user(userId);
    if (sheetId.isEmpty()) {
      user.collected.removeAll(ids);
      for (UserSheet sheet : user.sheets.values()) {
        sheet.musicIds.removeAll(ids);
      }
    } else {
      UserSheet sheet = user.sheets.get(sheetId);
      if (sheet == null) {
        return result(NOT_FOUND, "歌单不存在");
      }
      sheet.musicIds.removeAll(ids);
    }
    return result(OK, "取消收藏成功");
  }

  synchronized JsonObject collectionQuery(String userId, JsonObject body) {
    User user = user(userId);
    String sheetId = string(body, "sheetId");
    Collection<String> ids = user.collected;
    if (!sheetId.isEmpty()) {
      UserSheet sheet = user.sheets.get(sheetId);
      if (sheet == null) {
        return result(NOT_FOUND, "歌单不存在");
      }
      ids = sheet.musicIds;
    }
    List<Music> list = new ArrayList<>();
    for (String id : ids) {
      list.add(musics.get(id));
    }
    return musicPage(userId, list, body);
  }

  synchronized JsonObject sheetQuery(String userId, JsonObject body) {
    List<UserSheet> sheets = new ArrayList<>(user(userId).sheets.values());
    JsonArray array = new JsonArray();
    for (UserSheet sheet : page(sheets, body)) {
      JsonObject item = new JsonObject();
      item.addProperty("sheetId", sheet.sheetId);
      item.addProperty("sheetName", sheet.sheetName);
      item.addProperty("musicCount", sheet.musicIds.size());
      array.add(item);
    }
    JsonObject out = result(OK, "成功");
    out.addProperty("totalCount", sheets.size());
    out.add("sheetInfos", array);
    return out;
  }

  synchronized JsonObject sheetCreate(String userId, JsonObject body) {
    String name = string(body, "sheetName").trim();
    List<String> ids = strings(body, "musicIds");
    if (name.isEmpty()) {
      return result(BAD_PARAM, "歌单名称不能为空");
    }
    for (String id : ids) {
      if (!musics.containsKey(id)) {
        return result(NOT_FOUND, "歌曲不存在：" + id);
      }
    }
    User user = user(userId);
    UserSheet sheet = new UserSheet("u" + nextSheetId++, name);
    sheet.musicIds.addAll(ids);
    user.sheets.put(sheet.sheetId, sheet);
    user.collected.addAll(ids);
    JsonObject out = result(OK, "创建成功");
    out.addProperty("sheetId", sheet.sheetId);
    return out;
  }

  synchronized JsonObject sheetDel(String userId, JsonObject body) {
    if (user(userId).sheets.remove(string(body, "sheetId")) == null) {
      return result(NOT_FOUND, "歌单不存在");
    }
    return result(OK, "删除成功");
  }

  synchronized JsonObject sheetModify(String userId, JsonObject body) {
    String name = string(body, "sheetName").trim();
    if (name.isEmpty()) {
      return result(BAD_PARAM, "歌单名称不能为空");
    }
    UserSheet sheet = user(userId).sheets.get(string(body, "sheetId"));
    if (sheet == null) {
      return result(NOT_FOUND, "歌单不存在");
    }
    sheet.sheetName = name;
    return result(OK, "修改成功");
  }

  // ---- the catalogue ----

  synchronized JsonObject tagQuery(String userId, JsonObject body) {
    JsonArray array = new JsonArray();
    for (Tag tag : tags.values()) {
      JsonObject item = new JsonObject();
      item.addProperty("tagId", tag.tagId);
      item.addProperty("tagName", tag.tagName);
      item.addProperty("musicCount", musicsOfTag(tag.tagId).size());
      array.add(item);
    }
    JsonObject out = result(OK, "成功");
    out.add("tagInfos", array);
    return out;
  }

  synchronized JsonObject musicGet(String userId, JsonObject body) {
    Music music = musics.get(string(body, "musicId"));
    if (music == null) {
      return result(NOT_FOUND, "歌曲不存在");
    }
    JsonObject out = result(OK, "成功");
    out.add("musicInfo", musicJson(userId, music));
    return out;
  }

  synchronized JsonObject tagMusicQuery(String userId, JsonObject body) {
    String tagId = string(body, "tagId");
    if (!tags.containsKey(tagId)) {
      return result(NOT_FOUND, "标签不存在");
    }
    return musicPage(userId, musicsOfTag(tagId), body);
  }

  synchronized JsonObject musicSheetQuery(String userId, JsonObject body) {
    String musicSheetId = string(body, "musicSheetId");
    String tagId = string(body, "tagId");
    int count = integer(body, "count");
    List<MusicSheet> list = new ArrayList<>();
    if (!musicSheetId.isEmpty()) {
      MusicSheet sheet = musicSheets.get(musicSheetId);
      if (sheet == null) {
        return result(NOT_FOUND, "歌单不存在");
      }
      list.add(sheet);
    } else {
      for (MusicSheet sheet : musicSheets.values()) {
        if (tagId.isEmpty() || tagId.equals(sheet.tagId)) {
          list.add(sheet);
        }
      }
    }
    if (count > 0 && list.size() > count) {
      list = list.subList(0, count);
    }
    return musicSheetList(userId, list, list.size());
  }

  synchronized JsonObject musicSheetMusicQuery(String userId, JsonObject body) {
    MusicSheet sheet = musicSheets.get(string(body, "musicSheetId"));
    if (sheet == null) {
      return result(NOT_FOUND, "歌单不存在");
    }
    List<Music> list = new ArrayList<>();
    for (String id : sheet.musicIds) {
      list.add(musics.get(id));
    }
    return musicPage(userId, list, body);
  }

  /**
   * Songs like the given one (sharing tags, then the singer), or, with no musicId, the most played
   * songs the user has not collected yet.
   */
  synchronized JsonObject recommend(String userId, JsonObject body) {
    String musicId = string(body, "musicId");
    final List<Music> order = new ArrayList<>(musics.values());
    List<Music> list = new ArrayList<>();
    if (!musicId.isEmpty()) {
      final Music base = musics.get(musicId);
      if (base == null) {
        return result(NOT_FOUND, "歌曲不存在");
      }
      final Map<Music, Integer> score = new HashMap<>();
      for (Music music : musics.values()) {
        int shared = 0;
        for (String tagId : music.tagIds) {
          if (base.tagIds.contains(tagId)) {
            shared += 2;
          }
        }
        if (music.singerName.equals(base.singerName)) {
          shared += 1;
        }
        if (music != base && shared > 0) {
          score.put(music, shared);
          list.add(music);
        }
      }
      list.sort(Comparator.comparing((Music m) -> -score.get(m))
          .thenComparing(m -> -m.playCount)
          .thenComparing(order::indexOf));
    } else {
      Set<String> collected = user(userId).collected;
      for (Music music : musics.values()) {
        if (!collected.contains(music.musicId)) {
          list.add(music);
        }
      }
      list.sort(Comparator.comparing((Music m) -> -m.playCount).thenComparing(order::indexOf));
    }
    return musicPage(userId, list, body);
  }

  synchronized JsonObject countMusic(String userId, JsonObject body) {
    Music music = musics.get(string(body, "musicId"));
    String musicSheetId = string(body, "musicSheetId");
    int count = integer(body, "count");
    if (music == null) {
      return result(NOT_FOUND, "歌曲不存在");
    }
    if (count <= 0) {
      return result(BAD_PARAM, "参数错误");
    }
    MusicSheet sheet = null;
    if (!musicSheetId.isEmpty()) {
      sheet = musicSheets.get(musicSheetId);
      if (sheet == null) {
        return result(NOT_FOUND, "歌单不存在");
      }
    }
    music.playCount += count;
    if (sheet != null) {
      sheet.playCount += count;
    }
    return result(OK, "成功");
  }

  // ---- music sheets the user collected (sportMusic/1.0/rest/music/sheet/collection/...) ----

  synchronized JsonObject musicSheetCollectionAdd(String userId, JsonObject body) {
    List<String> ids = strings(body, "musicSheetIds");
    if (ids.isEmpty()) {
      return result(BAD_PARAM, "参数错误");
    }
    for (String id : ids) {
      if (!musicSheets.containsKey(id)) {
        return result(NOT_FOUND, "歌单不存在：" + id);
      }
    }
    user(userId).musicSheets.addAll(ids);
    return result(OK, "收藏成功");
  }

  synchronized JsonObject musicSheetCollectionDel(String userId, JsonObject body) {
    List<String> ids = strings(body, "musicSheetIds");
    if (ids.isEmpty()) {
      return result(BAD_PARAM, "参数错误");
    }
    user(userId).musicSheets.removeAll(ids);
    return result(OK, "取消收藏成功");
  }

  synchronized JsonObject musicSheetCollectionQuery(String userId, JsonObject body) {
    List<MusicSheet> list = new ArrayList<>();
    for (String id : user(userId).musicSheets) {
      list.add(musicSheets.get(id));
    }
    return musicSheetList(userId, page(list, body), list.size());
  }

  // ---- search ----

  /** type "1": song names, "2": singers, else both; the keyword is matched ignoring case. */
  synchronized JsonObject search(String userId, JsonObject body) {
    String keyword = string(body, "keyword").trim().toLowerCase(Locale.ROOT);
    String type = string(body, "type");
    if (keyword.isEmpty()) {
      return result(BAD_PARAM, "搜索关键字不能为空");
    }
    List<Music> list = new ArrayList<>();
    for (Music music : musics.values()) {
      boolean byName = music.musicName.toLowerCase(Locale.ROOT).contains(keyword);
      boolean bySinger = music.singerName.toLowerCase(Locale.ROOT).contains(keyword);
      if ("1".equals(type) ? byName : "2".equals(type) ? bySinger : byName || bySinger) {
        list.add(music);
      }
    }
    return musicPage(userId, list, body);
  }

  /**
   * searchType 1: songs (name or singer), 2: music sheets (name or tag name), else both; sortType 1
   * puts the most played first.
   */
  synchronized JsonObject searchV2(String userId, JsonObject body) {
    String keyword = string(body, "keyword").trim().toLowerCase(Locale.ROOT);
    int searchType = integer(body, "searchType");
    boolean byPlays = integer(body, "sortType") == 1;
    if (keyword.isEmpty()) {
      return result(BAD_PARAM, "搜索关键字不能为空");
    }
    List<Music> songs = new ArrayList<>();
    if (searchType != 2) {
      for (Music music : musics.values()) {
        if (music.musicName.toLowerCase(Locale.ROOT).contains(keyword)
            || music.singerName.toLowerCase(Locale.ROOT).contains(keyword)) {
          songs.add(music);
        }
      }
    }
    List<MusicSheet> sheets = new ArrayList<>();
    if (searchType != 1) {
      for (MusicSheet sheet : musicSheets.values()) {
        Tag tag = tags.get(sheet.tagId);
        if (sheet.musicSheetName.toLowerCase(Locale.ROOT).contains(keyword)
            || (tag != null && tag.tagName.toLowerCase(Locale.ROOT).contains(keyword))) {
          sheets.add(sheet);
        }
      }
    }
    if (byPlays) {
      songs.sort(Comparator.comparing((Music m) -> -m.playCount));
      sheets.sort(Comparator.comparing((MusicSheet s) -> -s.playCount));
    }
    JsonObject out = result(OK, "成功");
    out.addProperty("totalCount", songs.size() + sheets.size());
    JsonArray songArray = new JsonArray();
    for (Music music : page(songs, body)) {
      songArray.add(musicJson(userId, music));
    }
    out.add("musicInfos", songArray);
    out.add("musicSheetInfos", musicSheetList(userId, page(sheets, body), 0).get("musicSheetInfos"));
    return out;
  }

  // ---- user acts (mgsp/re/userAct, plain JSON, answered with retCode) ----

  synchronized JsonObject userAct(JsonObject body) {
    JsonObject out = new JsonObject();
    JsonArray array = body.has("actDatas") && body.get("actDatas").isJsonArray()
        ? body.getAsJsonArray("actDatas") : new JsonArray();
    if (array.size() == 0) {
      out.addProperty("retCode", BAD_PARAM);
      out.addProperty("retMsg", "参数错误");
      return out;
    }
    for (JsonElement element : array) {
      if (!element.isJsonObject()) {
        continue;
      }
      JsonObject act = element.getAsJsonObject();
      acts.add(act);
      Music music = musics.get(string(act, "musicId"));
      if (music != null && "play".equals(string(act, "actType"))) {
        music.playCount++;
      }
    }
    out.addProperty("retCode", OK);
    out.addProperty("retMsg", "成功");
    return out;
  }

  // ---- helpers ----

  static JsonObject result(String code, String msg) {
    JsonObject out = new JsonObject();
    out.addProperty("resCode", code);
    out.addProperty("resMsg", msg);
    return out;
  }

  private User user(String userId) {
    User user = users.get(userId);
    if (user == null) {
      user = new User();
      users.put(userId, user);
    }
    return user;
  }

  private JsonObject checkMusics(List<String> ids) {
    if (ids.isEmpty()) {
      return result(BAD_PARAM, "参数错误");
    }
    for (String id : ids) {
      if (!musics.containsKey(id)) {
        return result(NOT_FOUND, "歌曲不存在：" + id);
      }
    }
    return null;
  }

  private List<Music> musicsOfTag(String tagId) {
    List<Music> list = new ArrayList<>();
    for (Music music : musics.values()) {
      if (music.tagIds.contains(tagId)) {
        list.add(music);
      }
    }
    return list;
  }

  private JsonObject musicPage(String userId, List<Music> list, JsonObject body) {
    JsonArray array = new JsonArray();
    for (Music music : page(list, body)) {
      array.add(musicJson(userId, music));
    }
    JsonObject out = result(OK, "成功");
    out.addProperty("totalCount", list.size());
    out.add("musicInfos", array);
    return out;
  }

  private JsonObject musicSheetList(String userId, List<MusicSheet> list, int totalCount) {
    Set<String> collected = user(userId).musicSheets;
    JsonArray array = new JsonArray();
    for (MusicSheet sheet : list) {
      JsonObject item = new JsonObject();
      item.addProperty("musicSheetId", sheet.musicSheetId);
      item.addProperty("musicSheetName", sheet.musicSheetName);
      item.addProperty("picUrl", "");
      item.addProperty("tagId", sheet.tagId);
      item.addProperty("musicCount", sheet.musicIds.size());
      item.addProperty("playCount", sheet.playCount);
      item.addProperty("isCollection", collected.contains(sheet.musicSheetId) ? "1" : "0");
      array.add(item);
    }
    JsonObject out = result(OK, "成功");
    out.addProperty("totalCount", totalCount);
    out.add("musicSheetInfos", array);
    return out;
  }

  private JsonObject musicJson(String userId, Music music) {
    JsonObject item = new JsonObject();
    item.addProperty("musicId", music.musicId);
    item.addProperty("musicName", music.musicName);
    item.addProperty("singerName", music.singerName);
    item.addProperty("picUrl", "");
    item.addProperty("lrcUrl", "");
    item.addProperty("listenUrl", "");
    item.addProperty("bmp", music.bmp);
    item.addProperty("isCollection", user(userId).collected.contains(music.musicId) ? "1" : "0");
    item.addProperty("isCpAuth", music.isCpAuth);
    return item;
  }

  /** Page pageIndex (from 1) of pageSize items (20 when none is given). */
  private static <T> List<T> page(List<T> list, JsonObject body) {
    int index = Math.max(1, integer(body, "pageIndex"));
    int size = integer(body, "pageSize");
    if (size <= 0) {
      size = DEFAULT_PAGE_SIZE;
    }
    long from = (long) (index - 1) * size;
    if (from >= list.size()) {
      return new ArrayList<>();
    }
    return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
  }

  private static String string(JsonObject body, String name) {
    JsonElement element = body.get(name);
    return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
  }

  private static int integer(JsonObject body, String name) {
    JsonElement element = body.get(name);
    try {
      return element != null && element.isJsonPrimitive() ? element.getAsInt() : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static List<String> strings(JsonObject body, String name) {
    List<String> list = new ArrayList<>();
    JsonElement element = body.get(name);
    if (element != null && element.isJsonArray()) {
      for (JsonElement item : element.getAsJsonArray()) {
        if (item.isJsonPrimitive()) {
          list.add(item.getAsString());
        }
      }
    }
    return list;
  }
}
