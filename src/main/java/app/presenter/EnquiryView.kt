package app.presenter

import co.classplus.app.ui.base.MvpView

/** The enquiry form as its presenter sees it. */
interface EnquiryView : MvpView
