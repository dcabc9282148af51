// Part of the stand-in for the pay server (see StandInServer; plain GET/POST, no encryption):
// saveApplyForm.do takes a merchant's application for payment collection, getApplyForm.do reads
// one back by its id.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Handler;

final class PayCalls {
    private static final String[] FIELDS = { "name", "mobile", "state", "city", "district", "addrDetail" };

    private PayCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("getApplyForm.do", PayCalls::getApplyForm);
        h.put("saveApplyForm.do", PayCalls::saveApplyForm);
    }

    private static Map<String, Object> getApplyForm(Call c) {
        Map<String, String> form = c.store.applyForms.get(c.p("id"));
        if (form == null) {
            return StandInServer.fail("170", "申请不存在");
        }
        return StandInServer.ok(new LinkedHashMap<String, Object>(form));
    }

    private static Map<String, Object> saveApplyForm(Call c) {
        for (String f : FIELDS) {
            if (c.p(f).trim().isEmpty()) {
                return StandInServer.fail("171", "申请信息不完整：" + f);
            }
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("id", c.store.next());
        for (String f : FIELDS) {
            form.put(f, c.p(f).trim());
        }
        form.put("status", "审核中");
        form.put("ctime", String.valueOf(System.currentTimeMillis()));
        c.store.applyForms.put(form.get("id"), form);
        return StandInServer.ok("申请已提交", Json.obj("applyForm", new LinkedHashMap<String, Object>(form)));
    }
}
