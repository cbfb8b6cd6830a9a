package config

import co.classplus.app.ClassplusApplication

/** The app's client settings that requests carry: the organisation the signed-in user belongs to. */
object ClientConfig {

    /**
     * Read on every call, so it follows setOrgId. Before any id is stored it is the build's
     * core_org_id.
     */
    @JvmStatic
    fun getOrgId(): String = ClassplusApplication.instance.getDataManager().getOrgId().toString()
}
