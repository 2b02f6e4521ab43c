package createunit

import B6.d_2

object ErrorLogger : d_2<Throwable> {
    override fun accept(error: Throwable) {

    }

}
