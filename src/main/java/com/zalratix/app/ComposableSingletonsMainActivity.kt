/*
 * Keeps the top app bar and the OK button label as composable lambdas stored in fields of a
 * singleton object, so each lambda is built once and the same instance is handed to the Scaffold
 * and to the button every time they recompose. topBar puts topBarTitle in the centred title slot
 * and topBarNavigationIcon in the leading navigation slot. okButtonLabel is a RowScope lambda, so
 * it can fill a button's content slot directly.
 */
package com.zalratix.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Статические Compose-лямбды для верхней панели приложения и кнопки «OK».
 */
internal object ComposableSingletonsMainActivity {
    // Заголовок: «Polish» в цвете onSurface, «Drive» в цвете primary
    val topBarTitle: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The Row adds no spacing between the two Text calls, and both have a negative letter
            // spacing of -0.5sp, so the pair reads as one tight word split only by colour.
            Text(
                text = "Polish",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
                letterSpacing = (-0.5).sp,
            )
            Text(
                text = "Drive",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                letterSpacing = (-0.5).sp,
            )
        }
    }

    // Логотип слева от заголовка
    val topBarNavigationIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_pd_logo),
            contentDescription = "Polish Drive Logo",
            modifier = Modifier
                .padding(start = 16.dp)
                .size(36.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
    }

    /**
     * Only the container colour is overridden, and it uses the same surface colour as the
     * navigation bar; title and icon colours keep the library defaults.
     */
    val topBar: @Composable () -> Unit = {
        CenterAlignedTopAppBar(
            title = topBarTitle,
            navigationIcon = topBarNavigationIcon,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        )
    }

    /**
     * The RowScope receiver matches the type of Button's content parameter, so ZalraTixApp passes
     * this lambda as the content of its OK button unchanged.
     */
    val okButtonLabel: @Composable RowScope.() -> Unit = {
        Text("OK")
    }
}
