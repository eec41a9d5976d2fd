package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN for the app's HTTP backend (see Backend), which can't be had here.
 * Web pages (also as "index.php?r="), weex bundles, the native libraries that the app downloads
 * (DynaLoader) and audio files, served as they are; the weex ranking page's ranking; and the
 * certificates of the current user ("deviceUid"), which the web pages' audit status reads.
 */
class WebHandler {
    private final Backend backend;

    WebHandler(Backend backend) {
        this.backend = backend;
        backend.routeFiles("html/", name -> page("html/" + name));
        backend.routeFiles("uploads/androidTest/", name -> binary("uploads/androidTest/" + name));
        backend.routeFiles("audio/", name -> binary("audio/" + name));
        backend.route("newUser/UploadIdentityPicV3Action", this::certificates);
        backend.routePage("index.php", this::indexPage);
    }

    /**
     * NetworkBase.getDOMAIN() + "index.php?r=..." (SimpleWebActivity from the Mine tab, e.g.
     * /userScore/Index): the page of the data file's "pages" under "index.php?r=" and "r"; and the
     * ranking that FragmentListenerHeaderViewBinder prefetches for the weex ranking page
     * (r listener/rankingList): the listeners by their service time, most first.
     */
    private byte[] indexPage(Backend.Request request) {
        if (!"listener/rankingList".equals(request.param("r"))) {
            return page("index.php?r=" + request.param("r"));
        }
        List<State.Listener> listeners = new ArrayList<>(backend.state().listeners);
        listeners.sort(Comparator.comparingInt((State.Listener listener) -> listener.serviceDur).reversed());
        List<Object> list = new ArrayList<>();
        for (State.Listener listener : listeners) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", listener.uid);
            row.put("username", listener.username);
            row.put("serviceDur", listener.serviceDur);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return new Gson().toJson(Backend.ok("", data)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * NetworkBase.getDOMAIN() / getWeexDomain() + path (SimpleWebActivity, NetworkActivity): a
     * page or bundle of the data file's "pages".
     */
    private byte[] page(String path) {
        String page = backend.state().pages.get(path);
        return page == null ? null : page.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * DynaLoader.downloadLibs (DataManager.downloadFile, MainService.downloadFile) and audio
     * addresses: a file of the data file's "binaries", as many bytes as it names.
     */
    private byte[] binary(String path) {
        Integer size = backend.state().binaries.get(path);
        if (size == null) {
            return null;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (path.hashCode() + i * 31);
        }
        return bytes;
    }

    /**
     * FollowService.getCertificateList (DataManager.getCertificates, ReceiveMsgService's
     * IWorkerService.getCertificateList), "action" list: the certificates the current user
     * uploaded (upload/image), by type.
     */
    private Map<String, Object> certificates(Backend.Request request) {
        State.User user = backend.state().byUid(request.param("deviceUid"));
        if (user == null) {
            return Backend.fail(1, "请先登录");
        }
        if (!"list".equals(request.param("action"))) {
            return Backend.fail(1, "不支持的操作");
        }
        List<Object> list = new ArrayList<>();
        for (String type : user.certificates.keySet()) {
            Map<String, Object> certificate = new LinkedHashMap<>();
            certificate.put("type", type);
            list.add(certificate);
        }
        return Backend.ok("", list);
    }
}
