package com.mirivio.android.debug.urTestReader

/**
 * The test reader's view/presenter contract, under the nested names ReaderActivity and
 * ReaderPresenter use; the members are those of ReaderContract$View and ReaderContract$Presenter.
 */
interface ReaderContract {
    interface View : `ReaderContract$View`

    interface Presenter : `ReaderContract$Presenter`
}
